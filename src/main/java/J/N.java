/*
 * Declares only static native entry points and holds no Java logic or state. The class has no
 * fields and no static initializer, so it loads no library itself. Each call jumps to a native
 * function that must already be loaded and bound, through the standard JNI symbol names or through
 * RegisterNatives, or the JVM throws UnsatisfiedLinkError on first use. Most methods take a long
 * followed by an Object as their first two arguments, and several return a long, int, float,
 * boolean, String or Object. Java checks only argument types, so value ranges, nullness, array
 * lengths and any needed call order are not enforced here.
 */
package J;

/**
 * Every member is static, so the class is used without instances. Because every member is native,
 * renaming the package J or the class N changes the Java_J_N_ prefix of every symbol the JVM looks
 * up. That breaks dynamic binding for all methods at once unless the native side registers them
 * explicitly.
 */
public class N {
    /**
     * JNI escapes '$' as _00024 in exported symbols, so this method binds to
     * Java_J_N_M_000242oj6EQ. Its parameters fill 16 JVM argument slots: each of the two longs
     * counts twice, and the Object, four ints and five floats count once each.
     */
    public static native void M$2oj6EQ(long handle, Object target, long handle2, int value, float amount, float amount2, int value2, float amount3, float amount4, float amount5, int value3, int value4, int value5, int value6);

    /**
     * For a static native the implicit JNI argument is the class, not an instance. The Object here
     * is therefore an ordinary argument that Java lets callers pass as null. The boolean reaches
     * native code as an unsigned 8-bit jboolean.
     */
    public static native void M$HKWu8q(
        long handle,
        Object target,
        String name,
        boolean isResId,
        Object value
    );

    public static native String M$HdV9JM();

    /**
     * A String-returning native may legally return null, so the declaration alone does not promise
     * callers a non-null result. The argument reaches native code as a jstring reference that has
     * to be converted there before use.
     */
    public static native String M$mITdbo(String text);

    public static native void M0s8NeYn(long handle, Object target, int value, String text);

    public static native void M1_H2CVT(long handle, Object target, int value, long handle2);

    public static native int M1gJHszj(String text, int value);

    public static native void M2$ANfTC(long handle, Object target, int value, int value2, int value3, float amount, int value4, int value5, int value6, boolean flag);

    public static native void M2P7BQ98(long handle, Object target, long handle2, String nodeName);

    public static native void M3YqItLq(long handle, Object target);

    /**
     * JNI escapes '_' as _1, so this name binds to Java_J_N_M4_1mlka_1. The declared return type
     * is Object, so callers must cast the result. A result of another type fails with
     * ClassCastException at that cast, not inside this call.
     */
    public static native Object M4_mlka_(long handle, Object target);

    public static native int M4mrObfZ(String text);

    public static native void M5K_ewhl(String text);

    /**
     * Java bytes are signed, so a value such as 0xFF must be passed as (byte) 0xFF, which is -1,
     * and native code sees the same signed jbyte. The byte[] is passed by reference, so changes
     * the native code copies back into it are visible to the caller after return.
     */
    public static native long M5_IQXaH(int value, boolean flag, int value2, boolean flag2, boolean flag3, boolean flag4, byte byteValue, byte[] data);

    public static native void M651cEC1(long handle, Object target, int value);

    public static native int M6EY_9Mw(long handle, Object target);

    public static native void M6H_IiaF(int flags, String nodeName);

    public static native void M6Y7Jzgj();

    public static native void M6eL4wmM(long handle, Object target, String text, String text2, String text3, String nodeName, byte[] data, String[] texts);

    public static native void M6lTZ5w8(long handle, Object target, float amount, float amount2);

    public static native long M7u11zS_(String text, long handle, boolean flag);

    /**
     * The int count travels separately from the array. Nothing in Java checks that count is at
     * most handles.length, so callers have to keep the two consistent.
     */
    public static native void M7xB0tc0(String nodeName, long[] handles, int count);

    public static native boolean M81WqFvs(int value);

    public static native void M8HhsiE6(String key, long handle, long handle2);

    public static native float M8pzdQ$h(long handle, Object target);

    public static native void M9XfPu17(String text, String text2);

    public static native void MAaklmRW(long handle, Object target, boolean flag);

    public static native void MB$4Dsst(long handle, Object target, int value, boolean flag);

    public static native void MBT1i5cd(long handle, Object target, long handle2, int value);

    public static native void MBeWYy2V(long handle, Object target, String text, String nodeName);

    public static native void MCIk73GZ(long handle, Object target);

    public static native void MCImhGql();

    public static native void MCgftn_d(long handle, Object target, boolean flag);

    public static native void MCm4GHjn(String key, long handle, long handle2);

    public static native void MDkrKi31(String[] texts);

    public static native void MDpuHJTB(long handle, Object target, long handle2);

    public static native void MDy_VEWN(String text, long handle, long handle2, int value, long handle3);

    public static native void MDziew73(long handle, Object target, String text, boolean flag);

    public static native void ME6vNmlv(long handle, Object target, Object object);

    public static native Object MEPH2V3G(long handle, Object target, Object object, long handle2);

    public static native void MERCiIV8(long handle);

    public static native void MFFzPOVw();

    public static native void MFLUFEZc(long handle, Object target, byte[] data, long handle2);

    /**
     * Each primitive argument here maps directly to its JNI type: int to a 32-bit jint, float to a
     * 32-bit IEEE jfloat, and boolean to jboolean. None of them is boxed or checked on the way.
     */
    public static native long MFjTMMS_(Object object, int value, float amount, boolean flag);

    public static native void MGCvz8lp(Object object);

    public static native int MGKRBsYQ(long handle, Object target);

    public static native void MGVAvp19();

    public static native void MGVJOCWv(long handle, Object target);

    public static native void MGnQU$47(long handle, Object target, long handle2);

    /**
     * The long result is a signed 64-bit jlong. A value with its top bit set therefore reads as
     * negative in Java; compare such values with Long.compareUnsigned if they are used as
     * unsigned.
     */
    public static native long MH0bOwlk(Object object);

    public static native long MHS156g4(String text, long handle, int value, int value2, int value3, int value4);

    public static native void MHopMqLX(String text, long handle);

    public static native void MHz6Fn06();

    public static native void MJcct7gJ(long handle, long handle2);

    public static native void MJl0LdjQ(long handle);

    public static native int MKiziH$q(String text);

    public static native long MKzrMxwv();

    public static native void ML$dVqbX(long handle, Object target, boolean flag);

    public static native long ML0T8q1U();

    public static native void ML40H8ed(String text, String text2);

    public static native void MLJecZJ9(String text);

    public static native void MLXZo1U6();

    public static native void MLYQdwUF(long handle, Object target);

    /**
     * The Throwable is handed over as a plain reference argument, so calling this method does not
     * itself throw it.
     */
    public static native void MLlibBXh(boolean flag, Throwable error);

    public static native float MM07Xk18(long handle, Object target);

    public static native void MM7E4tBk(long handle, Object target, int value, int value2, Object object, int value3, int value4, long handle2);

    public static native void MMLuxHp6(long handle, Object target);

    public static native long MMQ1O_vA(long handle, Object target, Object object);

    public static native int MMmvZ$nS(long handle, Object target);

    public static native void MMwH$VBb(long handle, Object target, float amount, float amount2);

    public static native long MN49cYVC(long handle);

    public static native long MNZCYawX(int value, int value2, int value3, int value4, int value5, int value6, int value7, int value8);

    public static native void MNnWXapV(long handle, Object target, long handle2, int value, int value2);

    public static native void MNqjfk23(long handle, Object target);

    public static native void MOEO6cdX(long handle, Object target, String text, String text2, boolean flag);

    public static native float MOL90CVq(long handle, Object target);

    public static native void MOXOasS5();

    public static native void MOgCa3d$();

    public static native int MOiBJ1qS();

    public static native void MOzXytse(long handle, Object target, long handle2);

    public static native void MPaf3s5k(long handle, Object target);

    public static native void MPquHBNa(String[] texts);

    public static native void MQTompEl(long handle, Object target);

    public static native void MRN$Vid3();

    public static native float MRQrYl4t(long handle, Object target);

    public static native void MRbPfCZQ(long handle, Object target);

    public static native boolean MRbfSEI1(long handle, Object target, Object object, int value);

    public static native void MSvJWvYj(long handle, Object target, long handle2, boolean flag);

    public static native void MT1C98PL(long handle, Object target, long handle2, float amount, float amount2, boolean flag, boolean flag2);

    public static native void MTDQeb$o(long handle, Object target, float[] amounts);

    /**
     * As with the other byte parameters, textureMask is signed, so a mask with bit 7 set reads as
     * negative in Java. The Object and long come last here, the reverse of the long-then-Object
     * order most methods use.
     */
    public static native void MTILOhAQ(boolean debug, int width, boolean cull, boolean resetDepth, boolean resetState, byte textureMask, byte[] textureData, Object callbackHandler, long nativeHandle);

    public static native float MU6WBitK(long handle, Object target);

    public static native void MUH2vhAN(long handle, Object target);

    public static native void MUjpxN8d();

    public static native void MUoYiNbY(String text, String text2);

    public static native void MV00Qksi(long handle, Object target);

    public static native void MV9yuwVC(long handle, Object target, Object object);

    public static native void MWNjxKcW(long handle, Object target, float amount);

    public static native void MWbugtkA(long handle, Object target, int value, boolean flag);

    public static native long MWlLnA$6(Object object);

    public static native void MWrNP8sy(long handle, Object target, long handle2);

    public static native void MX$D6jYE(long handle, Object target);

    public static native float MXbY07SE(long handle, Object target);

    public static native void MXucAq1Y(long handle, Object target, String text);

    public static native float MYP0SLZ2(long handle, Object target);

    public static native void MYa_y6Dg(long handle, Object target, byte[] data, Object object);

    public static native void MYwg$x8E(long handle);

    /**
     * The String[] and the trailing String are independent references, and either may be null as
     * far as Java is concerned. Elements of the array are read one at a time on the native side.
     */
    public static native void MZ1ZkPta(long handle, Object target, int value, int value2, int value3, int value4, int value5, String[] texts, String text);

    public static native boolean MZE$0qqv(long handle, Object target, Object object);

    public static native String MZJ2lrZY(String text);

    public static native void MZJzyjAa(int value);

    public static native String MZWMOP4I(String text, String text2);

    public static native boolean MZYMIGWv(long handle, Object target, String text, String text2);

    public static native long M_Iha03u(String text, long handle, int value, int value2, int value3, int value4);

    public static native void M_y76mct(String text);

    /**
     * Java does not check that the five arrays have equal lengths, or that each lower bound is at
     * most the matching upper bound. A caller building these arrays has to keep them aligned index
     * by index itself.
     */
    public static native void Ma6rsNQO(String[] nodeNames, int[] lowerBounds, int[] upperBounds, long[] nodeHandles, long[] ptrValues);

    public static native void MaRRNbDu(long handle, Object target, long handle2, long handle3);

    public static native void MbPIImnU(long handle, Object target, int value, long handle2);

    public static native void MbyUPhMo(long handle, Object target);

    public static native float Mc0wiJ8$(long handle, Object target);

    public static native float McEG$Qxu(long handle, Object target);

    public static native void McvJWQ0j();

    /**
     * With 29 declared parameters this is the widest signature here. It still uses only 31 of the
     * 255 argument slots the JVM allows, since each of its two longs takes two slots. Its ints,
     * floats and boolean are passed by value, so nothing the native side does to them reaches the
     * caller.
     */
    public static native boolean Mcw1yi1C(long handle, Object target, Object object, long handle2, int value, int value2, int value3, int value4, float amount, float amount2, float amount3, float amount4, int value5, int value6, float amount5, float amount6, float amount7, float amount8, float amount9, float amount10, float amount11, float amount12, float amount13, float amount14, int value7, int value8, int value9, int value10, boolean flag);

    public static native long McztXrZ9(String text, long handle, int value);

    public static native String MdC43qwX(String text);

    public static native int MdFgVRJJ();

    public static native boolean MdFi6sVQ(long handle);

    public static native void MdOwtyr6(long handle, Object target, int value);

    public static native boolean MdRNuqnW(long handle, Object target, Object object);

    public static native void MdZBZ$ST(long handle, Object target, long handle2, byte[] data);

    public static native void MdjzqME2(long handle, Object target, int value, String text);

    public static native void MeALR1v2(long handle, Object target, Object object, Object object2);

    public static native void Mf7HZHqV(long handle, Object target, byte[] data, int value, byte[] data2);

    public static native void MffNhCLU(String text, long handle);

    public static native void Mfq$ZJpW(long handle, Object target, int value, int value2);

    public static native void MgpbhGOm(long handle, Object target, int value, String text);

    public static native void Mhc_M_H$(long handle, Object target, long handle2, long handle3);

    public static native void MhmwjISE(long handle, Object target, int value, String text);

    public static native void MiAWbgCC(long handle);

    public static native void MiAkQ_SU(int value);

    public static native void MiJIMrTb(long handle, Object target, long handle2);

    public static native long MjmtHp9c(String text, long handle, int value, int value2, int value3, int value4);

    /**
     * An Object[] arrives as one array reference that native code walks with
     * GetObjectArrayElement. This declaration does not check the array's runtime element type.
     */
    public static native void Mk8V79M2(long handle, Object target, byte[] data, Object[] objects, boolean flag, boolean flag2);

    public static native boolean MkLMghix(long handle, Object target, Object object);

    public static native long MklbOJun();

    public static native void MlFl3ytt(String text);

    public static native void MlTacwJQ(long handle, Object target, Object object, int value, Object object2, Object object3, int value2, int value3, int value4, int value5, int value6, long handle2);

    public static native void Mm$QSrAo(long handle, Object target, boolean flag);

    public static native void MmS4zlEt(String text);

    public static native void MmhSkOYV(long handle, Object target, String text, byte[] data);

    public static native void Mmi_qOX8(long handle, Object target, byte[] data, Object object);

    public static native boolean Mmqqda9c(String text);

    public static native void MnAVuP1v(long handle, Object target);

    public static native long Mnflce_M(String text, long handle, int value, int value2);

    public static native void Mo4Rd8TE(long handle, Object target, boolean flag);

    public static native boolean MorcXgQd(String text, String text2);

    public static native void MotttR54(long handle, Object target, boolean flag);

    public static native String MpCt7siL(String text);

    /**
     * The '$' becomes _00024 in this symbol as well. The long[] is shared by reference, so native
     * writes copied back into it are seen by the caller afterwards.
     */
    public static native void MpF$179U(long handle, Object target, long[] handles);

    public static native void Mpksm6S7(long handle, Object target, boolean flag);

    public static native void Mq5gIPzl(long handle, Object target, byte[] data, int value, int value2);

    public static native void Mqw5545M(long handle, Object target);

    public static native void Mr6$Ko2f(long handle, Object target);

    public static native void MrnNdVRa(long handle, Object target, boolean flag);

    public static native boolean MsCvypjU(String text);

    public static native boolean MsOKBrZ5(String text, byte[] data);

    public static native void Mt26m31j(long handle, Object target, int value);

    public static native void MtWWjNjU(long handle, Object target, long handle2, byte[] data);

    public static native float MtgfnGGz(long handle, Object target);

    /**
     * Unlike most methods, no long precedes the Object, so the Object is the first argument. Five
     * jfloat values follow it.
     */
    public static native void MtrEpb2R(Object object, float amount, float amount2, float amount3, float amount4, float amount5);

    public static native boolean MtyC4Bd2(long handle, Object target, int value, long handle2, float amount);

    public static native void MulYy5b7(long handle, Object target, byte[] data);

    public static native void MumkJZ3e(long handle, Object target, long handle2, Object object);

    public static native String MvO$oy3r(int value);

    public static native boolean MvdB06Zi(long handle, Object target, Object object, long handle2);

    public static native void Mw73xTww(String text, String text2);

    /**
     * The two String[] arrays are separate references, and their lengths are not compared on the
     * Java side.
     */
    public static native void Mx1807vz(long handle, Object target, String[] texts, String[] texts2);

    public static native void MxwZmAzJ(long handle, Object target, int value, int value2);

    public static native String My9pNx9O(Object object);

    public static native void Myj2LnkZ(long handle, Object target, int value);

    public static native void MyoFZt$2(long handle, Object target, String text, int value, String text2, String[] texts);

    public static native int Myx2EYmS(long handle, Object target);

    public static native void MyzQIqd_(long handle, Object target, int value);

    /**
     * Like the other int-returning methods taking a long and an Object, this returns a 32-bit
     * signed jint. Native code can report failure only by leaving a pending Java exception, which
     * the JVM throws as soon as this call returns.
     */
    public static native int MzRCryEE(long handle, Object target);
}
