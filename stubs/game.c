/* Stand-in for the game engine, the native library libgame.so that com.rensabex.Natives binds.
 * The engine is not rebuilt: each function writes its name and arguments to standard error and
 * returns a plain value. */
#include <jni.h>
#include <stdio.h>

#define CALL(name) Java_com_rensabex_Natives_##name
#define ARGS JNIEnv *env, jclass cls

jint CALL(NativeInit)(ARGS) { fprintf(stderr, "NativeInit()\n"); return 0; }
jfloat CALL(GetScaleX)(ARGS) { fprintf(stderr, "GetScaleX()\n"); return 1; }
jfloat CALL(GetScaleY)(ARGS) { fprintf(stderr, "GetScaleY()\n"); return 1; }
void CALL(backMain)(ARGS) { fprintf(stderr, "backMain()\n"); }
void CALL(backWorld)(ARGS) { fprintf(stderr, "backWorld()\n"); }
void CALL(SetLocalization)(ARGS, jint language) { fprintf(stderr, "SetLocalization(%d)\n", language); }
jint CALL(GetCurrentScene)(ARGS) { fprintf(stderr, "GetCurrentScene()\n"); return 0; }
void CALL(increaseJewel)(ARGS, jint index) { fprintf(stderr, "increaseJewel(%d)\n", index); }
jint CALL(GetBossStage)(ARGS) { fprintf(stderr, "GetBossStage()\n"); return 0; }
void CALL(backWorldToCShop)(ARGS) { fprintf(stderr, "backWorldToCShop()\n"); }
void CALL(backWorldToJShop)(ARGS) { fprintf(stderr, "backWorldToJShop()\n"); }
void CALL(buyEnd)(ARGS) { fprintf(stderr, "buyEnd()\n"); }
void CALL(FinishLoading)(ARGS) { fprintf(stderr, "FinishLoading()\n"); }

void CALL(armError)(ARGS, jstring version) {
	const char *text = (*env)->GetStringUTFChars(env, version, NULL);
	fprintf(stderr, "armError(%s)\n", text);
	(*env)->ReleaseStringUTFChars(env, version, text);
}
