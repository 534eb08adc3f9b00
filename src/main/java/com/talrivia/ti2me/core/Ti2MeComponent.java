package com.talrivia.ti2me.core;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Java side of a native media component. The native layer holds only a WeakReference to this
 * object and calls back through the static cb* methods below.
 */
public class Ti2MeComponent {
    private static final String TAG = "Ti2MeComp";

    /**
     * 컴포넌트의 입력 버퍼 노드 개수
     */
    private int mInNodes = 0;

    /**
     * 컴포넌트의 출력 버퍼 노드 개수
     */
    private int mOutNodes = 0;

    /**
     * 컴포넌트 명
     */
    private String mName = "";

    /**
     * 네이티브 컨텍스트 (JNI 레이어에서 사용)
     */
    private long mNativeContext = 0L;

    public static final int STATE_STOPPED  = 0x00000000; // 정지 상태
    public static final int STATE_STARTING = 0x00000001; // 시작 중 상태
    public static final int STATE_STARTED  = 0x00000002; // 시작 상태
    public static final int STATE_STOPPING = 0x00000003; // 정지 중 상태
    /**
     * Written only by cbStateChange, and only when the listener accepts the change. Until then it
     * keeps the int default, 0 (STATE_STOPPED).
     */
    private int mState; // 컴포넌트 상태 값

    /**
     * 컴포넌트 리스너 선언
     */
    private ComponentListener mListener;

    /**
     * 컴포넌트 리스너 인터페이스
     */
    public interface ComponentListener {
        /* [Method]
         *      이름: OnCommand
         *      기능: 커맨드 리스너
         *      입력:
         *          comp[I] - 컴포넌트 클래스
         *              cmd[I] - 커맨드 param
         *      반환: 커맨드 결과값
         */
        int OnCommand(Ti2MeComponent comp, Ti2MeFormat cmd);

        /* [Method]
         *      이름: OnConfigure
         *      기능: 컴포넌트 설정 리스너
         *      입력:
         *          comp[I] - 컴포넌트 클래스
         *              cmd[I] - 설정 param
         *      반환: 설정 결과값
         */
        int OnConfigure(Ti2MeComponent comp, Ti2MeFormat cmd);

        /* [Method]
         *      이름: OnInBufferRequest
         *      기능: 입력 버퍼 요청 리스너
         *      입력:
         *          comp[I] - 컴포넌트 클래스
         *              node[I] - 버퍼 노드 번호
         *              type[I] - 버퍼 타입 Ex) I420, NV21
         *      반환: 0-success, 그외의 값 error
         */
        int OnInBufferRequest(Ti2MeComponent comp, int node, int type);

        /* [Method]
         *      이름: OnOutBufferRelease
         *      기능: 출력 버퍼 해제 리스너
         *      입력:
         *          comp[I] - 컴포넌트 클래스
         *              node[I] - 버퍼 노드 번호
         *              index[I] - 버퍼 index
         *      반환: NONE
         */
        void OnOutBufferRelease(Ti2MeComponent comp, int node, int index);

        /* [Method]
         *      이름: OnInBufferPush
         *      기능: Input Buffer Push
         *      입력:
         *          comp[I] - 컴포넌트 클래스
         *              node[I] - 버퍼 노드 번호
         *              index[I] - 버퍼 index
         *              size[I] - 버퍼 사이즈
         *              flag[I] - 버퍼 플래그
         *              pts[I] - 타임스탬프
         *              meta[I] - 메타 데이터
         *      반환: 결과값
         */
        int OnInBufferPush(Ti2MeComponent comp, int node, int index, int size, int flag, long pts, Ti2MeFormat meta);

        /* [Method]
         *      이름: OnInErrorPush
         *      기능: 버퍼 처리 중 오류 발생시 상위 컴포넌트로 에러 메시지 전송
         *      입력:
         *          comp[I] - 컴포넌트 클래스
         *              node[I] - 버퍼 노드 번호
         *              error[I] - 에러값
         *      반환: 결과값
         */
        int OnInErrorPush(Ti2MeComponent comp, int node, int error);

        /* [Method]
         *      이름: OnStateChange
         *      기능: 컴포넌트 상태 변경 리스너
         *      입력:
         *          comp[I] - 컴포넌트 클래스
         *              state[I] - 변경할 상태 값
         *      반환: 0이면 상태 변경 적용
         */
        int OnStateChange(Ti2MeComponent comp, int state);
    }

    /**
     * 컴포넌트 관련 함수 선언
     */
    public Ti2MeComponent(String compName, Ti2MeComponent.ComponentListener compListener) {
        Ti2Log.i(TAG, "Ti2MeComponent() name=" + compName + ", this:" + this);

        mListener = compListener;
        // A WeakReference is passed so that the native side does not keep this object alive.
        // Callbacks arriving after collection find null and return early.
        nativeSetup(compName, new WeakReference<Ti2MeComponent>(this));
        mName = compName;
    }

    @Override
    public void finalize() {
        // Frees the native context when the object is collected. release() is the explicit path
        // and can run earlier.
        nativeFinalize();
    }

    public String getCompName() {
        return mName;
    }

    public int getState() {
        return mState;
    }

    public Ti2MeFormat getInMeta(int index) {
        // The native map is wrapped without copying, so the returned format views that map
        // directly.
        return new Ti2MeFormat(this.getInMetaNative(index));
    }

    public void release() {
        nativeRelease();
    }

    /**
     * Native methods
     */
    public native void setInNodes(int inNodes);
    public native void setOutNodes(int outNodes);
    private native int  registerComponent();
    public native int  pullInBuffer(int pushIndex, int offset);
    public native int  registInBuffers(ByteBuffer[] buffers, int length);
    public native int  registOutBuffers(ByteBuffer[] buffers, int length);
    public native int  pushOutBuffer(int pullIndex, int offset, int length, int flag, long pts);
    public native int  pushOutBufferEx(int pullIndex, int offset, int length, int flag, long pts, String[] keys, Object[] values);
    public native int  pushOutError(int index, int error);
    private native Map<String, Object> getInMetaNative(int node);
    private native void setOutMeta(int node, String[] keys, Object[] values);
    public  void setOutMeta(int node, Ti2MeFormat meta) {
        Ti2Log.i(TAG, "setOutMeta " + node);
        // toArrays returns false for an empty format, so empty metadata is never sent to the
        // native side.
        if(meta.toArrays()) {
            setOutMeta(node, meta.keys, meta.values);
        }
    }

    private static final native void nativeInit();
    private final native void nativeSetup(String compName, Object comp_this);
    private final native void nativeRelease();
    private final native void nativeFinalize();

    static {
        nativeInit();
    }

    /**
     * Native methods-End
     */

    /**
     * JNI callback function
     * - Component에서 발생하는 이벤트를 JNI Layer를 통해서 전달 받는다.
     * - JNI callback function에서 AP로 이벤트를 전달한다.
     */
    public static int cbOnCommand(Object object_comp, int cmd, Map<String, Object> params) { //CONTROL_COMMAND
        // object_comp must be the WeakReference given to nativeSetup; any other type fails the
        // cast. Integer.MIN_VALUE signals that there is no target, either because the object was
        // collected or because no listener is set.
        Ti2MeComponent comp = (Ti2MeComponent)((WeakReference)object_comp).get();
        if(comp != null) {
            if(comp.mListener != null) {
                return comp.mListener.OnCommand(comp, new Ti2MeFormat(params));
            } else {
                return Integer.MIN_VALUE;
            }
        } else {
            return Integer.MIN_VALUE;
        }
    }
    public static int cbOnConfigure(Object object_comp, int cmd, Map<String, Object> param) { //CONTROL_CONFIGURE
        Ti2MeComponent comp = (Ti2MeComponent)((WeakReference)object_comp).get();
        if(comp != null) {
            if(comp.mListener != null) {
                // cmd 1은 커맨드로 전달한다.
                if(cmd == 1) {
                    return comp.mListener.OnCommand(comp, new Ti2MeFormat(param));
                } else {
                    // A null param reaches OnConfigure as a null format, so listeners must handle
                    // null here.
                    return comp.mListener.OnConfigure(comp, (param == null)?null:new Ti2MeFormat(param));
                }
            } else {
                return Integer.MIN_VALUE;
            }
        } else {
            return Integer.MIN_VALUE;
        }
    }
    public static int cbInBufferRequest(Object object_comp, int node, int type) {
        Ti2MeComponent comp = (Ti2MeComponent)((WeakReference)object_comp).get();
        if(comp == null) {
            return Integer.MIN_VALUE;
        } else {
            if(comp.mListener != null) {
                return comp.mListener.OnInBufferRequest(comp, node, type);
            } else {
                return Integer.MIN_VALUE;
            }
        }
    }
    public static void cbOutBufferRelease(Object object_comp, int node, int index) {
        Ti2MeComponent comp = (Ti2MeComponent)((WeakReference)object_comp).get();
        if(comp == null) {
            return;
        }
        if(comp.mListener != null) {
            comp.mListener.OnOutBufferRelease(comp, node, index);
        }
    }

    public static int cbInBufferPush(Object object_comp, int node, int index, int size, int flag, long pts) {
        Ti2MeComponent comp = (Ti2MeComponent)((WeakReference)object_comp).get();
        if(comp == null) {
            // A collected component returns -1 here, unlike the other callbacks, which return
            // Integer.MIN_VALUE.
            return -1;
        }
        if(comp.mListener != null) {
            // The meta argument is always null on this path.
            return comp.mListener.OnInBufferPush(comp, node, index, size, flag, pts, null);
        } else {
            return Integer.MIN_VALUE;
        }
    }

    public static int cbInErrorPush(Object object_comp, int node, int error) {
        Ti2MeComponent comp = (Ti2MeComponent)((WeakReference)object_comp).get();
        if(comp == null) {
            return Integer.MIN_VALUE;
        }
        if(comp.mListener != null) {
            return comp.mListener.OnInErrorPush(comp, node, error);
        } else {
            return Integer.MIN_VALUE;
        }
    }

    public static int cbStateChange(Object object_comp, int state) {
        Ti2MeComponent comp = (Ti2MeComponent)((WeakReference)object_comp).get();
        if(comp == null) {
            return Integer.MIN_VALUE;
        }
        if(comp.mListener != null) {
            int result = comp.mListener.OnStateChange(comp, state);
            if(result == 0) {
                // The state is stored only when the listener returns 0. Any other result leaves
                // mState unchanged but is still returned to native.
                comp.mState = state;
            }
            return result;
        } else {
            // With no listener the change is reported as accepted (0), yet mState is not updated.
            return 0;
        }
    }
}
