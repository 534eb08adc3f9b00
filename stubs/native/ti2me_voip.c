/*
 * Stand-in for libti2me_voip.so, the device-side media engine behind com.talrivia.ptt
 * (PTTManager, PTTSession, PTTAudio, PTTVideo, PTTMbBase), com.talrivia.ti2me.core (Ti2MeComponent,
 * Ti2MeMbcp, Ti2Log) and com.ti.voip.utils (IUcSD, Utils). The engine itself cannot be had; this
 * plain library implements all of its JNI functions so that the project's code runs:
 *  - it hands out the handles and ids the Java side relies on (manager context, one id per session,
 *    audio/video/MBCP handles) and keeps the started flags and the floor state;
 *  - it answers floor control locally, from one worker thread attached to the JVM: reqTalk ->
 *    v2cbGranted, relTalk -> v2cbOffGranted, sendAlive -> cbResultAliveAck(1);
 *  - it prints the Ti2Log natives to stderr;
 *  - it moves no audio or video and opens no socket; a recording is an empty file at the given path;
 *  - checkValidate always refuses and nativeInitialEncrypt hands out no key.
 * The functions after the "generated" line give default answers; they are written by
 * engine_jnigen.py from the Java declarations. Build (JDK headers of the JDK in use):
 *   gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux stubs/native/ti2me_voip.c \
 *       -o target/native/libti2me_voip.so -lpthread
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>

typedef struct { int started; } media_t;
typedef struct { int started, state, seq, alive_sec; jobject weak; } mbcp_t; /* state: 0 idle, 2 granted */
typedef struct { media_t audio, video; mbcp_t mbcp; } session_t;

/* Session ids count up from 1 and are never reused; audio/video/MBCP handles are id*4 + 1/2/3. */
static session_t **g_sessions;
static jlong g_nsessions;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;

static JavaVM *g_vm;
static jclass g_mbcp_cls;
static jmethodID g_granted, g_off_granted, g_alive_ack;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) { g_vm = vm; return JNI_VERSION_1_6; }

static jlong get_ctx(JNIEnv *env, jobject o) {
    return (*env)->GetLongField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), "mNativeContext", "J"));
}
static void set_ctx(JNIEnv *env, jobject o, jlong v) {
    (*env)->SetLongField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), "mNativeContext", "J"), v);
}
/* Callers hold g_lock. */
static session_t *session_of(jlong id) { return (id > 0 && id <= g_nsessions) ? g_sessions[id - 1] : NULL; }
static media_t *audio_of(JNIEnv *env, jobject o) { session_t *s = session_of(get_ctx(env, o) >> 2); return s ? &s->audio : NULL; }
static media_t *video_of(JNIEnv *env, jobject o) { session_t *s = session_of(get_ctx(env, o) >> 2); return s ? &s->video : NULL; }
static mbcp_t *mbcp_of(jlong h) { session_t *s = session_of(h >> 2); return s ? &s->mbcp : NULL; }
static jlong handle_of(jlong id, int kind) {
    pthread_mutex_lock(&g_lock);
    jlong h = session_of(id) ? id * 4 + kind : 0;
    pthread_mutex_unlock(&g_lock);
    return h;
}

static jobject new_hashmap(JNIEnv *env) {
    jclass c = (*env)->FindClass(env, "java/util/HashMap");
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

/* ---- floor-control events, delivered in order by one worker thread ---- */
enum { EV_GRANTED, EV_OFF_GRANTED, EV_ALIVE_ACK };
typedef struct ev { struct ev *next; int kind; jlong mbcp; int a, b; } ev_t;
static ev_t *g_head, *g_tail;
static pthread_cond_t g_cond = PTHREAD_COND_INITIALIZER;
static pthread_once_t g_worker_once = PTHREAD_ONCE_INIT;

static void *worker(void *arg) {
    JNIEnv *env;
    (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **)&env, NULL);
    for (;;) {
        pthread_mutex_lock(&g_lock);
        while (!g_head) pthread_cond_wait(&g_cond, &g_lock);
        ev_t *e = g_head;
        if (!(g_head = e->next)) g_tail = NULL;
        mbcp_t *m = mbcp_of(e->mbcp);
        jobject ref = (m && m->weak) ? (*env)->NewLocalRef(env, m->weak) : NULL;
        pthread_mutex_unlock(&g_lock);
        if (ref) {
            if (e->kind == EV_GRANTED)  /* pri, max talk ms, floor indicator NORMAL_CALL, seq */
                (*env)->CallStaticIntMethod(env, g_mbcp_cls, g_granted, ref, e->a, 60000, 0x8000, e->b);
            else if (e->kind == EV_OFF_GRANTED)  /* reason 1 = released by the user, code 0, seq */
                (*env)->CallStaticIntMethod(env, g_mbcp_cls, g_off_granted, ref, 1, 0, e->b);
            else
                (*env)->CallStaticIntMethod(env, g_mbcp_cls, g_alive_ack, ref, 1);
            if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
            (*env)->DeleteLocalRef(env, ref);
        }
        free(e);
    }
    return NULL;
}
static void start_worker(void) {
    pthread_t t;
    pthread_create(&t, NULL, worker, NULL);
    pthread_detach(t);
}
/* Called with g_lock held. */
static void post(int kind, jlong mbcp, int a, int b) {
    ev_t *e = calloc(1, sizeof *e);
    e->kind = kind; e->mbcp = mbcp; e->a = a; e->b = b;
    if (g_tail) g_tail->next = e; else g_head = e;
    g_tail = e;
    pthread_cond_signal(&g_cond);
}

/* ---- Ti2Log ---- */
static void tlog(JNIEnv *env, char level, jstring tag, jstring msg) {
    const char *t = tag ? (*env)->GetStringUTFChars(env, tag, NULL) : NULL;
    const char *m = msg ? (*env)->GetStringUTFChars(env, msg, NULL) : NULL;
    fprintf(stderr, "%c/%s: %s\n", level, t ? t : "", m ? m : "");
    if (t) (*env)->ReleaseStringUTFChars(env, tag, t);
    if (m) (*env)->ReleaseStringUTFChars(env, msg, m);
}
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2Log_nativeTi2LogD(JNIEnv *env, jclass c, jstring t, jstring m) { tlog(env, 'D', t, m); }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2Log_nativeTi2LogE(JNIEnv *env, jclass c, jstring t, jstring m) { tlog(env, 'E', t, m); }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2Log_nativeTi2LogI(JNIEnv *env, jclass c, jstring t, jstring m) { tlog(env, 'I', t, m); }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2Log_nativeTi2LogV(JNIEnv *env, jclass c, jstring t, jstring m) { tlog(env, 'V', t, m); }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2Log_nativeTi2LogW(JNIEnv *env, jclass c, jstring t, jstring m) { tlog(env, 'W', t, m); }

/* ---- PTTManager ---- */
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetup(JNIEnv *env, jobject self, jobject weak) { set_ctx(env, self, 1); }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeRelease(JNIEnv *env, jobject self) { set_ctx(env, self, 0); }
/* The evaluation check is the engine's own: no key is handed out and none is accepted. */
JNIEXPORT jboolean JNICALL Java_com_talrivia_ptt_PTTManager_checkValidate(JNIEnv *env, jclass c, jstring key) { return JNI_FALSE; }

/* ---- PTTSession ---- */
static void free_session(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&g_lock);
    jlong id = get_ctx(env, self);
    session_t *s = session_of(id);
    if (s) {
        if (s->mbcp.weak) (*env)->DeleteGlobalRef(env, s->mbcp.weak);
        free(s);
        g_sessions[id - 1] = NULL;
    }
    pthread_mutex_unlock(&g_lock);
}
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTSession_nativeSetup(JNIEnv *env, jobject self, jobject weak, jlong mgr) {
    pthread_mutex_lock(&g_lock);
    g_sessions = realloc(g_sessions, (g_nsessions + 1) * sizeof *g_sessions);
    g_sessions[g_nsessions++] = calloc(1, sizeof(session_t));
    jlong id = g_nsessions;
    pthread_mutex_unlock(&g_lock);
    set_ctx(env, self, id);
}
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTSession_nativeRelease(JNIEnv *env, jobject self) { free_session(env, self); }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTSession_nativeFinalize(JNIEnv *env, jobject self) { free_session(env, self); }
JNIEXPORT jstring JNICALL Java_com_talrivia_ptt_PTTSession_getInfo(JNIEnv *env, jobject self) {
    char buf[64];
    snprintf(buf, sizeof buf, "stand-in session %lld", (long long)get_ctx(env, self));
    return (*env)->NewStringUTF(env, buf);
}

/* ---- PTTAudio / PTTVideo: handles and started flags; getLocalPort reports the port asked for ---- */
static jint set_started(JNIEnv *env, jobject self, media_t *(*of)(JNIEnv *, jobject), int on) {
    pthread_mutex_lock(&g_lock);
    media_t *m = of(env, self);
    if (m) m->started = on;
    pthread_mutex_unlock(&g_lock);
    return 0;
}
static jint is_started(JNIEnv *env, jobject self, media_t *(*of)(JNIEnv *, jobject)) {
    pthread_mutex_lock(&g_lock);
    media_t *m = of(env, self);
    jint on = m ? m->started : 0;
    pthread_mutex_unlock(&g_lock);
    return on;
}
JNIEXPORT jlong JNICALL Java_com_talrivia_ptt_PTTAudio_nativeGetAudio(JNIEnv *env, jobject self, jlong id) { return handle_of(id, 1); }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTAudio_nativeStart(JNIEnv *env, jobject self, jint srtp) { return set_started(env, self, audio_of, 1); }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_nativeStop(JNIEnv *env, jobject self) { set_started(env, self, audio_of, 0); }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTAudio_nativeIsStarted(JNIEnv *env, jobject self) { return is_started(env, self, audio_of); }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTAudio_getLocalPort(JNIEnv *env, jobject self, jstring ip, jint sport, jint rport, jstring k1, jstring k2) { return sport; }
JNIEXPORT jlong JNICALL Java_com_talrivia_ptt_PTTVideo_nativeGetVideo(JNIEnv *env, jobject self, jlong id) { return handle_of(id, 2); }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTVideo_nativeStart(JNIEnv *env, jobject self) { return set_started(env, self, video_of, 1); }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativeStop(JNIEnv *env, jobject self) { set_started(env, self, video_of, 0); }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTVideo_nativeIsStarted(JNIEnv *env, jobject self) { return is_started(env, self, video_of); }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTVideo_getLocalPort(JNIEnv *env, jobject self, jstring ip, jint sport, jint rport, jstring k1, jstring k2) { return sport; }
JNIEXPORT jboolean JNICALL Java_com_talrivia_ptt_PTTVideo_nativeSetRemoteViewVisible(JNIEnv *env, jobject self, jboolean v) { return JNI_TRUE; }

/* ---- Ti2MeMbcp: the WeakReference all floor callbacks hand back ---- */
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2MeMbcp_nativeInit(JNIEnv *env, jclass c) {
    g_mbcp_cls = (*env)->NewGlobalRef(env, c);
    g_granted = (*env)->GetStaticMethodID(env, c, "v2cbGranted", "(Ljava/lang/Object;IIII)I");
    g_off_granted = (*env)->GetStaticMethodID(env, c, "v2cbOffGranted", "(Ljava/lang/Object;III)I");
    g_alive_ack = (*env)->GetStaticMethodID(env, c, "cbResultAliveAck", "(Ljava/lang/Object;I)I");
}
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2MeMbcp_nativeSetup(JNIEnv *env, jobject self, jstring name, jlong h, jobject weak) {
    pthread_mutex_lock(&g_lock);
    mbcp_t *m = mbcp_of(h);
    if (m) {
        if (m->weak) (*env)->DeleteGlobalRef(env, m->weak);
        m->weak = (*env)->NewGlobalRef(env, weak);
    }
    pthread_mutex_unlock(&g_lock);
    set_ctx(env, self, h);
}
static void mbcp_release(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&g_lock);
    mbcp_t *m = mbcp_of(get_ctx(env, self));
    if (m && m->weak) { (*env)->DeleteGlobalRef(env, m->weak); m->weak = NULL; }
    pthread_mutex_unlock(&g_lock);
}
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2MeMbcp_nativeRelease(JNIEnv *env, jobject self) { mbcp_release(env, self); }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2MeMbcp_nativeFinalize(JNIEnv *env, jobject self) { mbcp_release(env, self); }

/* ---- PTTMbBase: floor control answered locally ---- */
static mbcp_t *mbcp_lock(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&g_lock);
    return mbcp_of(get_ctx(env, self));
}
JNIEXPORT jlong JNICALL Java_com_talrivia_ptt_PTTMbBase_nativeGetMbcp(JNIEnv *env, jobject self, jlong id, jboolean mc) { return handle_of(id, 3); }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTMbBase_nativeStart(JNIEnv *env, jobject self) {
    mbcp_t *m = mbcp_lock(env, self);
    if (m) m->started = 1;
    pthread_mutex_unlock(&g_lock);
    pthread_once(&g_worker_once, start_worker);
    return 0;
}
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_nativeStop(JNIEnv *env, jobject self) {
    mbcp_t *m = mbcp_lock(env, self);
    if (m) m->started = m->state = 0;
    pthread_mutex_unlock(&g_lock);
}
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTMbBase_nativeIsStarted(JNIEnv *env, jobject self) {
    mbcp_t *m = mbcp_lock(env, self);
    jint r = m ? m->started : 0;
    pthread_mutex_unlock(&g_lock);
    return r;
}
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTMbBase_nativeGetState(JNIEnv *env, jobject self) {
    mbcp_t *m = mbcp_lock(env, self);
    jint r = m ? m->state : 0;
    pthread_mutex_unlock(&g_lock);
    return r;
}
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTMbBase_nativeIsIdle(JNIEnv *env, jobject self) {
    mbcp_t *m = mbcp_lock(env, self);
    jint r = (m && m->state == 0) ? 1 : 0;
    pthread_mutex_unlock(&g_lock);
    return r;
}
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_reqTalk(JNIEnv *env, jobject self, jint pri, jint mod, jstring args) {
    mbcp_t *m = mbcp_lock(env, self);
    if (m && m->started && m->state == 0) {
        m->state = 2;
        post(EV_GRANTED, get_ctx(env, self), pri, ++m->seq);
    }
    pthread_mutex_unlock(&g_lock);
}
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_relTalk(JNIEnv *env, jobject self) {
    mbcp_t *m = mbcp_lock(env, self);
    if (m && m->state == 2) {
        m->state = 0;
        post(EV_OFF_GRANTED, get_ctx(env, self), 0, m->seq);
    }
    pthread_mutex_unlock(&g_lock);
}
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTMbBase_sendAlive(JNIEnv *env, jobject self, jboolean status) {
    mbcp_t *m = mbcp_lock(env, self);
    if (m && m->started) post(EV_ALIVE_ACK, get_ctx(env, self), 0, 0);
    pthread_mutex_unlock(&g_lock);
    return 0;
}
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_nativeEnableStillAlive(JNIEnv *env, jobject self, jint on, jint sec) {
    mbcp_t *m = mbcp_lock(env, self);
    if (m) m->alive_sec = on ? sec : 0;
    pthread_mutex_unlock(&g_lock);
}
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTMbBase_getAlivePeriod(JNIEnv *env, jobject self) {
    mbcp_t *m = mbcp_lock(env, self);
    jint r = m ? m->alive_sec : 0;
    pthread_mutex_unlock(&g_lock);
    return r;
}
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTMbBase_getLocalPort(JNIEnv *env, jobject self, jstring ip, jint sport, jint rport, jstring k1, jstring k2) { return sport; }

/* A recording is the file the app names, created as the engine creates it; no audio moves, so it stays empty. */
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTSession_nativeStartRecord(JNIEnv *env, jobject self, jstring a0, jint a1) {
    const char *path = a0 ? (*env)->GetStringUTFChars(env, a0, NULL) : NULL;
    FILE *f = path ? fopen(path, "wb") : NULL;
    if (f) fclose(f);
    if (path) (*env)->ReleaseStringUTFChars(env, a0, path);
    return f ? 0 : -1;
}

/* ---- generated by engine_jnigen.py: every other native, with a default answer ---- */
JNIEXPORT jstring JNICALL Java_com_talrivia_ptt_PTTAudio_getSRTPLocalKey(JNIEnv *env, jobject self, jint a0) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_nativesetSSRC(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_nativesetRemoteSSRC(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT jboolean JNICALL Java_com_talrivia_ptt_PTTAudio_nativeIsDeviceOn(JNIEnv *env, jobject self, jint a0) { return JNI_FALSE; }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTAudio_setAMRBitrate(JNIEnv *env, jobject self, jboolean a0, jint a1) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_setAudioDevEnable(JNIEnv *env, jobject self, jint a0, jboolean a1) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTAudio_setBleActive(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_setChangeBitrate(JNIEnv *env, jobject self, jboolean a0, jint a1) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTAudio_setCodecAndPayload(JNIEnv *env, jobject self, jint a0, jobjectArray a1, jobjectArray a2) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_setEVSBitrate(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_setMute(JNIEnv *env, jobject self, jint a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_setOutputActive(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTAudio_setPtime(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_setParameters(JNIEnv *env, jobject self, jobjectArray a0, jobjectArray a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_setRemotePort(JNIEnv *env, jobject self, jstring a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_setRtpTimeOutMs(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTAudio_setSRTP(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jstring a3, jstring a4) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_setSwipeTimeMs(JNIEnv *env, jobject self, jboolean a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_setTxRtpActive(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTAudio_setUseDTMF(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTAudio_startInWaveFile(JNIEnv *env, jobject self, jstring a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTAudio_stopInWaveFile(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeFinalize(JNIEnv *env, jobject self) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetMediaRoute(JNIEnv *env, jobject self, jlong a0, jlong a1) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeInit(JNIEnv *env, jclass self) { }
JNIEXPORT jstring JNICALL Java_com_talrivia_ptt_PTTManager_nativeInitialEncrypt(JNIEnv *env, jclass self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetLogFilePath(JNIEnv *env, jobject self, jstring a0) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetEnableOpenSL(JNIEnv *env, jobject self, jboolean a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTManager_nativeIsMediaStop(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetAgcOn(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetAecOn(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetVadOn(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetNoiseReduction(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetMicAudioDetectOn(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetMicAudioDetectInterval(JNIEnv *env, jobject self, jint a0) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetAlterImage(JNIEnv *env, jobject self, jobject a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetWatermarkImage(JNIEnv *env, jobject self, jobject a0, jintArray a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_setDeviceIdleInterval(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeChangeBitrate(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetLogLevel(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetVolumeControl(JNIEnv *env, jobject self, jint a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeInitParameters(JNIEnv *env, jobject self, jobjectArray a0, jobjectArray a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetRecorderPreset(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTManager_nativeSetPlaybackPreset(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_setImpGranted(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_setParameters(JNIEnv *env, jobject self, jobjectArray a0, jobjectArray a1) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTMbBase_nativeQueuedPos(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_nativeRelTalkHoldTime(JNIEnv *env, jobject self, jlong a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_nativeEnableSleepMode(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT jboolean JNICALL Java_com_talrivia_ptt_PTTMbBase_nativeIsWakeLockAlways(JNIEnv *env, jobject self) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_reqMcTalk(JNIEnv *env, jobject self, jint a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_reqIdle(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_reqGrant(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_reqTaken(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_reqQueStatus(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_rspQus(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_aliveAck(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_nativePause(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTMbBase_setSRTP(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jstring a3, jstring a4) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_setRemotePort(JNIEnv *env, jobject self, jstring a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_setSSRC(JNIEnv *env, jobject self, jint a0, jint a1) { }
JNIEXPORT jstring JNICALL Java_com_talrivia_ptt_PTTMbBase_getSRTPLocalKey(JNIEnv *env, jobject self, jint a0) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTMbBase_nativeEnableQueue(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTSession_stopRecord(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTSession_nativeInit(JNIEnv *env, jclass self) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTSession_nativeSetFastRecord(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTSession_nativeSetMecpListener(JNIEnv *env, jobject self, jobject a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTSession_nativeSendMECP(JNIEnv *env, jobject self, jint a0, jobject a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTSession_nativePause(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTSession_nativeSetCallMode(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTSession_nativeSetPriority(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTSession_nativeSetPeriodicDummy(JNIEnv *env, jobject self, jboolean a0, jint a1) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTVideo_setCodecAndPayload(JNIEnv *env, jobject self, jint a0, jobjectArray a1, jobjectArray a2) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_setParameters(JNIEnv *env, jobject self, jobjectArray a0, jobjectArray a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_setInputActive(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_setOutputActive(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_setRtpSenderActive(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_setTxRtpActive(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_setRemotePort(JNIEnv *env, jobject self, jstring a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativesetSSRC(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativesetRemoteSSRC(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTVideo_setSRTP(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jstring a3, jstring a4) { return 0; }
JNIEXPORT jstring JNICALL Java_com_talrivia_ptt_PTTVideo_getSRTPLocalKey(JNIEnv *env, jobject self, jint a0) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTVideo_getRtpReceived(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTVideo_getRtpSend(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTVideo_getRtpReceivedCnt(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTVideo_getRtpSendCnt(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTVideo_nativeIsAlterActive(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativeSetAlterActive(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTVideo_nativeGetOsdEnabled(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativeSetOsdEnable(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ptt_PTTVideo_setFECRaptorParam(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4) { return 0; }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativeSetDecoderStarted(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativeSetDropCorruptedPacket(JNIEnv *env, jobject self, jboolean a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativeSetTxRotation(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativeSetBase64Sprop(JNIEnv *env, jobject self, jstring a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativeSetJBEncName(JNIEnv *env, jobject self, jstring a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativeSetJBDecName(JNIEnv *env, jobject self, jstring a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativeSetTcpInterleaved(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ptt_PTTVideo_nativeSetThumbnailStreamMode(JNIEnv *env, jobject self, jboolean a0, jint a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2Log_nativeInit(JNIEnv *env, jclass self) { }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_setInNodes(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_setOutNodes(JNIEnv *env, jobject self, jint a0) { }
JNIEXPORT jint JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_registerComponent(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_pullInBuffer(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_registInBuffers(JNIEnv *env, jobject self, jobjectArray a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_registOutBuffers(JNIEnv *env, jobject self, jobjectArray a0, jint a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_pushOutBuffer(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jlong a4) { return 0; }
JNIEXPORT jint JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_pushOutBufferEx(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jlong a4, jobjectArray a5, jobjectArray a6) { return 0; }
JNIEXPORT jint JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_pushOutError(JNIEnv *env, jobject self, jint a0, jint a1) { return 0; }
JNIEXPORT jobject JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_getInMetaNative(JNIEnv *env, jobject self, jint a0) { return new_hashmap(env); }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_setOutMeta(JNIEnv *env, jobject self, jint a0, jobjectArray a1, jobjectArray a2) { }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_nativeInit(JNIEnv *env, jclass self) { }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_nativeSetup(JNIEnv *env, jobject self, jstring a0, jobject a1) { }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_nativeRelease(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_com_talrivia_ti2me_core_Ti2MeComponent_nativeFinalize(JNIEnv *env, jobject self) { }
JNIEXPORT jstring JNICALL Java_com_ti_voip_utils_IUcSD_getLibVersion(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL Java_com_ti_voip_utils_IUcSD_getFwVersion(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL Java_com_ti_voip_utils_IUcSD_getModelName(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jint JNICALL Java_com_ti_voip_utils_IUcSD_ph1(JNIEnv *env, jobject self, jbyteArray a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_voip_utils_IUcSD_ph2(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jbyteArray a4, jbyteArray a5, jbyteArray a6) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_voip_utils_IUcSD_ph3(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jbyteArray a4, jbyteArray a5, jbyteArray a6) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_voip_utils_IUcSD_ph4(JNIEnv *env, jobject self, jbyteArray a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_voip_utils_IUcSD_moduleCheck(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_voip_utils_IUcSD_getModuleInfo(JNIEnv *env, jobject self, jbyteArray a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_voip_utils_IUcSD_sdConnect(JNIEnv *env, jobject self, jstring a0) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_voip_utils_IUcSD_sdDisconnect(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_voip_utils_IUcSD_delCsp(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_voip_utils_IUcSD_getTokenInfo(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL Java_com_ti_voip_utils_IUcSD_stringFromJNI(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_com_ti_voip_utils_Utils_nativeInit(JNIEnv *env, jclass self) { }
JNIEXPORT jbyteArray JNICALL Java_com_ti_voip_utils_Utils_nativeImgScale(JNIEnv *env, jclass self, jint a0, jint a1, jbyteArray a2) { return NULL; }
