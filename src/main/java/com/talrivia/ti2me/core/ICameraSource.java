package com.talrivia.ti2me.core;

import android.content.Context;
import android.view.Surface;

/**
 * Camera source contract. setPreviewView plays a different role depending on whether the source is
 * started or released, so the order of calls matters.
 */
public interface ICameraSource {

    /* [Method]
     *      이름: initialize
     *      기능: 카메라 소스를 초기화한다.
     *      입력:
     *        context[I] - Context
     *      반환: NONE
     */
    void    initialize(Context context);

    /* [Method]
     *      이름: release
     *      기능: 카메라 소스를 해제한다.
     *      입력: NONE
     *      반환: NONE
     */
    void    release();

    /* [Method]
     *      이름: autoFocus
     *      기능: 자동 포커스 모드를 설정한다.
     *      입력: NONE
     *      반환: NONE
     */
    void    autoFocus();

    /* [Method]
     *      이름: getCamera / getCameraController
     *      기능: 카메라 소스와 cameraController를 반환한다.
     *      입력: NONE
     *      반환: 카메라 소스 / cameraController
     */
    ICameraSource getCamera();

    /**
     * Returns the controller behind this source; getCamera above returns the source itself as an
     * ICameraSource.
     */
    CameraController getCameraController();

    /* [Method]
     *      이름: getCompName
     *      기능: 컴포넌트 이름을 얻는다.
     *      입력: NONE
     *      반환: 컴포넌트 이름
     */
    String  getCompName();

    /* [Method]
     *      이름: getCameraFacing
     *      기능: CameraFacing 값을 얻는다.
     *      입력: NONE
     *      반환: Camera Facing 값
     */
    int     getCameraFacing();

    /* [Method]
     *      이름: setCameraFacing
     *      기능: CameraFacing 값을 설정한다. FRONT CAM/BACK CAM
     *      입력:
     *        camType[I] - Camera Facing 값
     *      반환: NONE
     */
    void    setCameraFacing(int camType);

    /* [Method]
     *      이름: isStarted
     *      기능: Streaming 카메라 시작 상태 확인
     *      입력: NONE
     *      반환: true/false
     */
    boolean isStarted();

    /* [Method]
     *      이름: isPreviewOn
     *      기능: Preview ON/OFF 상태 확인
     *      입력: NONE
     *      반환: true/false
     */
    boolean isPreviewOn();

    /* [Method]
     *      이름: setSourceResolution
     *      기능: 비디오 스트림 Resolution을 설정한다.
     *      입력:
     *        width[I] - Width
     *        height[I] - Height
     *      반환: NONE
     */
    void    setSourceResolution(int width, int height);

    /* [Method]
     *      이름: setCameraFPS
     *      기능: 카메라 프레임 값을 설정한다.
     *      입력:
     *        fps[I] - FPS
     *      반환: 결과값
     */
    int     setCameraFPS(int fps);

    /* [Method]
     *      이름: setParameters
     *      기능: 카메라 설정을 설정한다. {@link CameraParam}
     *      입력:
     *        params[I] - @link CameraParam
     *      반환: NONE
     */
    void    setParameters(CameraParam params);

    /* [Method]
     *      이름: isCameraOpened
     *      기능: 카메라 인터페이스가 Open 되었는지 여부를 리턴한다.
     *      입력: NONE
     *      반환: true/false
     */
    boolean isCameraOpened();


    /* [Method]
     *      이름: setPreviewView
     *      기능: 프리뷰를 위한 Surface를 입력 받는 함수이다.
     *      역할이 start / release 상태에서 다르므로 구분하여 사용해야 한다.
     *      입력: Surface
     *      반환: true/false
     */
    boolean setPreviewView(Surface surface);

    /* [Method]
     *      이름: start
     *      기능: 카메라 시작
     *      입력: isRequest
     *      반환: 결과값
     */
    int     start(boolean isRequest);

    /* [Method]
     *      이름: stop
     *      기능: 카메라 중지
     *      입력: NONE
     *      반환: 결과값
     */
    int     stop();

    /* [Method]
     *      이름: setPreviewSize
     *      기능: 프리뷰, 스틸 이미지를 위한 프리뷰 사이즈를 설정한다.
     *      입력:
     *          width[I] - Width
     *          height[I] - Height
     *          pixFormat[I] - ColorFormat
     *      반환: NONE
     */
    void    setPreviewSize(int width, int height, int pixFormat);
}
