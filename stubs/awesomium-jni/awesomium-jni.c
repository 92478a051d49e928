/*
 * awesomium-jni.c - a plain stand-in for the awesomium-jni web renderer, which cannot be had.
 *
 * It implements the native methods of com.torsara.player.html.WebCore, WebSession and WebView,
 * but renders nothing: every view is a blank white page. Handles are malloc'd structs cast to
 * jlong. A view keeps its size and a BGRA pixel buffer of width * height * 4 bytes, all 0xFF;
 * loadURL only records the address and finishes loading at once. Cookies, JavaScript, stop,
 * reload and update do nothing.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o libawesomium-jni.so awesomium-jni.c
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct { int unused; } Core;
typedef struct { int unused; } Session;

typedef struct {
    int width;
    int height;
    unsigned char *pixels; /* BGRA, width * height * 4 bytes */
    char *url;             /* the last address loaded, or NULL */
} View;

#define HANDLE(p) ((jlong) (intptr_t) (p))
#define VIEW(h) ((View *) (intptr_t) (h))

static size_t view_size(int width, int height)
{
    if (width <= 0 || height <= 0)
        return 0;
    return (size_t) width * (size_t) height * 4;
}

/* Gives the view a white page of the given size. */
static void view_fill_white(View *view, int width, int height)
{
    size_t size = view_size(width, height);

    free(view->pixels);
    view->pixels = size > 0 ? malloc(size) : NULL;
    if (view->pixels == NULL)
        size = 0;
    view->width = size > 0 ? width : 0;
    view->height = size > 0 ? height : 0;
    if (size > 0)
        memset(view->pixels, 0xFF, size);
}

/* WebCore */

JNIEXPORT jlong JNICALL Java_com_torsara_player_html_WebCore_createCore(JNIEnv *env, jobject self)
{
    return HANDLE(calloc(1, sizeof(Core)));
}

JNIEXPORT void JNICALL Java_com_torsara_player_html_WebCore_update(JNIEnv *env, jobject self, jlong core)
{
}

JNIEXPORT void JNICALL Java_com_torsara_player_html_WebCore_shutdown(JNIEnv *env, jobject self, jlong core)
{
    free((Core *) (intptr_t) core);
}

/* WebSession */

JNIEXPORT jlong JNICALL Java_com_torsara_player_html_WebSession_createSession__J(
        JNIEnv *env, jobject self, jlong core)
{
    return HANDLE(calloc(1, sizeof(Session)));
}

JNIEXPORT jlong JNICALL Java_com_torsara_player_html_WebSession_createSession__JLjava_lang_String_2(
        JNIEnv *env, jobject self, jlong core, jstring stylesheet)
{
    return HANDLE(calloc(1, sizeof(Session)));
}

JNIEXPORT jlong JNICALL
Java_com_torsara_player_html_WebSession_createSession__JLjava_lang_String_2Ljava_lang_String_2(
        JNIEnv *env, jobject self, jlong core, jstring stylesheet, jstring path)
{
    return HANDLE(calloc(1, sizeof(Session)));
}

JNIEXPORT void JNICALL Java_com_torsara_player_html_WebSession_setCookie(JNIEnv *env, jobject self,
        jlong session, jstring url, jstring cookie, jboolean httpOnly, jboolean forceSession)
{
}

JNIEXPORT void JNICALL Java_com_torsara_player_html_WebSession_release(JNIEnv *env, jobject self, jlong session)
{
    free((Session *) (intptr_t) session);
}

/* WebView */

JNIEXPORT jlong JNICALL Java_com_torsara_player_html_WebView_createView(JNIEnv *env, jobject self,
        jlong core, jlong session, jint width, jint height)
{
    View *view = calloc(1, sizeof(View));

    if (view != NULL)
        view_fill_white(view, width, height);
    return HANDLE(view);
}

JNIEXPORT void JNICALL Java_com_torsara_player_html_WebView_loadURL(JNIEnv *env, jobject self,
        jlong handle, jstring url)
{
    View *view = VIEW(handle);
    const char *chars;

    if (view == NULL || url == NULL)
        return;
    chars = (*env)->GetStringUTFChars(env, url, NULL);
    if (chars == NULL)
        return;
    free(view->url);
    view->url = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, url, chars);
}

JNIEXPORT jboolean JNICALL Java_com_torsara_player_html_WebView_isLoading(JNIEnv *env, jobject self, jlong view)
{
    return JNI_FALSE;
}

JNIEXPORT jbyteArray JNICALL Java_com_torsara_player_html_WebView_getBuffer(JNIEnv *env, jobject self, jlong handle)
{
    View *view = VIEW(handle);
    jsize size = view != NULL ? (jsize) view_size(view->width, view->height) : 0;
    jbyteArray array = (*env)->NewByteArray(env, size);

    if (array != NULL && size > 0)
        (*env)->SetByteArrayRegion(env, array, 0, size, (const jbyte *) view->pixels);
    return array;
}

JNIEXPORT void JNICALL Java_com_torsara_player_html_WebView_stop(JNIEnv *env, jobject self, jlong view)
{
}

JNIEXPORT void JNICALL Java_com_torsara_player_html_WebView_destroy(JNIEnv *env, jobject self, jlong handle)
{
    View *view = VIEW(handle);

    if (view == NULL)
        return;
    free(view->pixels);
    free(view->url);
    free(view);
}

JNIEXPORT void JNICALL Java_com_torsara_player_html_WebView_resize(JNIEnv *env, jobject self,
        jlong handle, jint width, jint height)
{
    if (VIEW(handle) != NULL)
        view_fill_white(VIEW(handle), width, height);
}

JNIEXPORT void JNICALL Java_com_torsara_player_html_WebView_executeJavascript(JNIEnv *env, jobject self,
        jlong view, jstring javascript)
{
}

JNIEXPORT void JNICALL Java_com_torsara_player_html_WebView_reload(JNIEnv *env, jobject self, jlong view)
{
}
