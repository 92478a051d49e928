/*
 * Serves two small files from the DownloadTestBase server and points a Facebook item's post
 * picture and its user's profile image at them. It then runs SocialDownloader with a service on
 * the temporary root. The test checks that the call reports true and that the local paths set on
 * the item and its user lead to files holding the served bytes.
 */
package com.torsara.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.torsara.common.logging.ConsoleLog;
import com.torsara.player.service.download.DownloadTestBase;
import com.torsara.sdk.model.social.facebook.FacebookItem;
import com.torsara.sdk.model.social.facebook.FacebookUser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class SocialDownloaderTest extends DownloadTestBase {

    @Test
    public void setsThePostAndUserImagePathsFromDownloadedFiles() throws Exception {
        // Resource.getFilePath reads the external storage root from Gdx.files.
        Gdx.files = new LwjglFiles();
        byte[] picture = "picture".getBytes(StandardCharsets.UTF_8);
        byte[] face = "face".getBytes(StandardCharsets.UTF_8);
        files.put("/picture.jpg", picture);
        files.put("/face.png", face);
        FacebookItem item = new FacebookItem();
        item.setPicture(url("/picture.jpg"));
        item.setUser(new FacebookUser());
        item.getUser().setProfileImageHttps(url("/face.png"));

        // The downloader gets a service built as the harness builds one, so files land under the
        // test's temporary root.
        SocialDownloader downloader = new SocialDownloader(new ConsoleLog("test"), newService(temp.getRoot()));

        assertTrue(downloader.downloadSocialItemResources(item));
        // Matching bytes show that each local path points at the file downloaded from its own URL,
        // not at the other one.
        assertArrayEquals(picture, read(item.getImageLocalPath()));
        assertArrayEquals(face, read(item.getUserImageLocalPath()));
    }

    /** Reads a path as Resource.getFilePath gives it: absolute, or relative to external storage. */
    private static byte[] read(String path) throws Exception {
        // resolve returns an absolute path unchanged and joins a relative one onto the storage
        // root, so both forms read correctly.
        return Files.readAllBytes(Paths.get(Gdx.files.getExternalStoragePath()).resolve(path));
    }
}
