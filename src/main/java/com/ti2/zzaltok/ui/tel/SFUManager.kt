/*
 * Coordinates a multi-party SFU voice and video call: one shared instance tracks the members,
 * counts joined sessions, and configures each PTTSession's audio and video streams from the
 * VoipArgs held by a VoipSessionManager. The expected order per participant is initSession, which
 * raises joinCount. Then makeAudio or makeVideo sets the codec, SRTP, ports and SSRC. Then
 * startAudio or startVideo starts the stream and chooses which directions are active. joinCount
 * drives the upload bitrate and isGroup, and releaseVoip lowers it again. closeVoip releases every
 * member, clears the state and drops the shared instance, while session events are relayed to
 * whichever SessionCallback was set last.
 */
package com.ti2.zzaltok.ui.tel

import android.content.Context

import com.ti2.zzaltok.PTTSettings
import com.ti2.zzaltok.call.CallDefine
import com.ti2.zzaltok.call.VoipArgs
import com.ti2.zzaltok.common.ALog
import com.ti2.zzaltok.common.data.MemberObject
import com.talrivia.ptt.PTTAudio
import com.talrivia.ptt.PTTManager
import com.talrivia.ptt.PTTSession
import com.talrivia.ptt.PTTVideo

/**
 * SFU 영상 그룹콜을 관리하는 추상적인 라이브러리
 * make session --> make audio player --> make video player
 */
class SFUManager(_context: Context) {

    /**
     * Kept for the PTTSettings lookups in makeVideo.
     */
    private val context: Context = _context

    /**
     * Set by makeVideo and reset by closeVoip; releaseVoip only runs the video teardown and
     * bitrate readjustment while this is true.
     */
    private var isVideo: Boolean = false

    /**
     * Compared with localId by isOwner; it stays -1 until a caller assigns it.
     */
    var ownerIuid: Long = -1L

    /**
     * Read once at construction; used as the local SSRC and as the key of the local user's own
     * session.
     */
    private var localId: Long

    /**
     * Keyed by iuid; LinkedHashMap keeps insertion order, so memberList and closeVoip walk members
     * in the order they were added.
     */
    var members: MutableMap<Long, MemberObject> = LinkedHashMap()
        private set

    /**
     * Counts initSession calls minus successful releaseVoip calls, so it can differ from
     * members.size; closeVoip resets it to 0.
     */
    var joinCount: Int = 0
        private set

    /**
     * Set from outside through memberCount; makeVideo treats a value above 2 as a group call when
     * choosing resolution.
     */
    private var totalCount: Int = 0

    var memberCount: Int
        get()     = totalCount
        set(count) {
            ALog.debug(this, "setMemberCount() [$count]")
            this.totalCount = count
        }

    /**
     * While null, events from sessionListener are dropped.
     */
    private var sessionCb: SessionCallback? = null

    /**
     * Created eagerly with the constructor context; nothing in this class reassigns it, but every
     * access still goes through safe calls.
     */
    var voipSessionManager: VoipSessionManager? = VoipSessionManager(_context)
        private set

    init {
        localId = PTTSettings.getInstance(_context).localId
    }

    /**
     * Mirrors the four PTTSession.SessionListener methods; sessionListener forwards each one
     * unchanged with the same session argument.
     */
    interface SessionCallback {
        fun cbGetAudioLevel(session: Any?, db: Int)
        fun cbReceiveVideoRtp(session: Any?, value: Int)
        fun onNetworkError(session: Any?)
        fun onNoRtp(session: Any?, type: Int)
    }

    /**
     * A single listener object is attached to every session in startAudio, so the session argument
     * is what tells events apart.
     */
    private val sessionListener = object:PTTSession.SessionListener {
        override fun cbGetAudioLevel(session: Any?, db: Int) {
            sessionCb?.cbGetAudioLevel(session, db)
        }
        override fun cbReceiveVideoRtp(session: Any?, value: Int) {
            sessionCb?.cbReceiveVideoRtp(session, value)
        }
        override fun onNetworkError(session: Any?) {
            sessionCb?.onNetworkError(session)
        }
        override fun onNoRtp(session: Any?, type: Int) {
            sessionCb?.onNoRtp(session, type)
        }
    }


    companion object {
        /**
         * Volatile so that a reference written on one thread is seen by getInstance on another.
         */
        @Volatile private var sInstance : SFUManager? = null

        /**
         * Only clears the reference and closes nothing; closeVoip calls it after its own cleanup
         * so the next getInstance builds a fresh manager.
         */
        fun destroyInstance() {
            ALog.debug(this,"destroy Instance()")
            sInstance = null
        }

        /**
         * Returns the singleton instance of this class
         * @return the singleton instance
         */
        fun getInstance(context: Context): SFUManager? {
            // The context is used only when the instance is created; later calls with another
            // context return the existing manager.
            if (sInstance == null) {
                synchronized(SFUManager::class) {
                    sInstance = SFUManager(context)
                    ALog.debug(this,"create Instance()")
                }
            }
            return sInstance as SFUManager
        }
    }


    /**
     * Replaces any earlier callback, so only one receiver gets session events at a time.
     */
    fun setSessionCallback(cb: SessionCallback) {
        sessionCb = cb
    }


    /**
     * Recomputed on every read from joinCount: 1 or 2 joined gives 800_000, 3 or 4 gives 420_000,
     * and 5 or more gives 300_000.
     */
    private val bitrate: Int
        get() {
            val voipBitrate = when {
                joinCount <= 2 -> {
                    800_000 //800k
                }
                joinCount > 4 -> {
                    300_000 // 300K
                }
                else -> {
                    420_000 // 420K
                }

            }
            ALog.debug(this,"updateBitrate() My upload bitrate=[$voipBitrate]")
            return voipBitrate
        }


    fun setVoipArgs(arg:VoipArgs) {
        voipSessionManager?.setVoipArgs(arg)
    }

    fun getVoipArgs():VoipArgs? {
        return voipSessionManager?.getVoipArgs()
    }

    /**
     * The member passed to setListener is null when iuid was never added through setMember or
     * addMembers.
     */
    fun startAudio(iuid:Long, session: PTTSession, isMine: Boolean) {
        ALog.debug(this,"startAudio() isLocal=[%b]", isMine)

        session.setListener(sessionListener, members[iuid])

        session.audio.start()
        setInputOutput(isMine, session, true)
    }

    /**
     * For audio, only a remote session gets output enabled, and transmit RTP is switched off on
     * both kinds. Once more than one session has joined, setMyInputActive re-enables the local
     * user's transmit. For video, the same split applies to the decoder surface and output.
     */
    fun setInputOutput(isMine: Boolean,session: PTTSession, isAudio:Boolean) {
        ALog.debug(this,"setInputOutput() iuid=[%d], isLocal=[%b], joinCount=[%d], isAudio=[%b]", session.id, isMine, joinCount, isAudio)

        if (isAudio) {
            session.audio.setTxMute(false)
            if(false == isMine) {
                session.audio.setTxRtpActive(false)
                session.audio.setOutputActive(true)
            }else {
                session.audio.setTxRtpActive(false)
                session.audio.setOutputActive(false)
            }

            // With only the local session joined (joinCount 1), nothing is transmitted until a
            // second participant's audio is started.
            if(joinCount > 1) {
                setMyInputActive(true, localId)
            }
        } else {
            if(false == isMine) {
                if(joinCount > 1) {
                    // Passing false here enables both local audio and video transmit, because
                    // setMyInputActive adds video when isAudio is false.
                    setMyInputActive(false, localId)
                }
                session.video?.setDecoderSurfaceVisible(true)
                session.video?.setTxRtpActive(false)
                session.video?.setOutputActive(true)
            }else {
                session.video?.setDecoderSurfaceVisible(false)
                session.video?.setTxRtpActive(false)
                session.video?.setOutputActive(false)
            }
        }
    }

    fun startVideo( session: PTTSession, isLocal: Boolean) {
        ALog.debug(this,"startVideo() isLocal=[%b]", isLocal)
        // Starts the stream before the routing is applied, the same order as startAudio.
        session.video.start()
        setInputOutput(isLocal, session, false)
    }

    private fun setAudioSrtp(voipArg : VoipArgs, pttAudio: PTTAudio) {
        ALog.debug(this,"setAudioSrtp()")
        // SRTP mode 2 is chosen only when SRTP is enabled and both keys exist; newlines are
        // stripped from the keys and authentication is fixed to HMAC_NULL. Otherwise mode 0 is
        // set.
        if(voipArg.isSrtpEnabled && null != voipArg.localKey && null != voipArg.remoteKey){
            pttAudio.setSRTPMode(2)
            pttAudio.setSRTPCryptoType(
                CallDefine.SRTP_ENCRYPTION.valueOfEncryption(voipArg.encryption),
                PTTSession.SRTP_AUTH.HMAC_NULL
            )
            pttAudio.setSRTP(voipArg.localKey.replace("\n", ""), voipArg.remoteKey.replace("\n", ""))
        } else {
            pttAudio.setSRTPMode(0)
        }
    }

    private fun setVideoSrtp(voipArg : VoipArgs, pttVideo: PTTVideo) {
        ALog.debug(this,"setVideoSrtp()")
        // Same rule as setAudioSrtp, applied to the video stream.
        if(voipArg.isSrtpEnabled && null != voipArg.localKey && null != voipArg.remoteKey){
            pttVideo.setSRTPMode(2)
            pttVideo.setSRTPCryptoType(
                CallDefine.SRTP_ENCRYPTION.valueOfEncryption(voipArg.encryption),
                PTTSession.SRTP_AUTH.HMAC_NULL
            )
            pttVideo.setSRTP(voipArg.localKey.replace("\n", ""), voipArg.remoteKey.replace("\n", ""))
        } else {
            pttVideo.setSRTPMode(0)
        }
    }


    fun getSession(iuid: Long): PTTSession? {
        return voipSessionManager?.getSession(iuid)
    }

    fun initSession(pttManager: PTTManager, iuid: Long): PTTSession? {
        // Incremented before addSession, so the count rises on every call whether or not a session
        // comes back.
        joinCount++
        val session = voipSessionManager?.addSession(pttManager, iuid)
        ALog.debug(this,"initSession() iuid=[%d] joinCount=[%d]", iuid, joinCount)

        return session
    }

    val sessions: Map<Long, PTTSession?>? get() {
        // Null when there is no VoipSessionManager.
        return voipSessionManager?.voipSessions
    }

    fun setMember(member: MemberObject) {
        // An existing entry with the same iuid is replaced.
        members[member.iuid] = member
        ALog.debug(this, "setMember() [${member.iuid}][${member.nickName}], [${member.thumbUrl}]")
    }

    fun getMember(iuid:Long):MemberObject? {
        return members[iuid]
    }

    // 참여자가 2명을 초과하면 그룹
    val isGroup: Boolean
        get() = joinCount > 2

    /**
     * 비디오 세션을 설정
     */
    fun makeVideo(iuid: Long, session: PTTSession, port:Int, _cameraFaceing: PTTVideo.CameraType): PTTVideo {
        ALog.debug(this, "makeVideo() iuid=[%d]", iuid)

        // Marks the call as video so releaseVoip later stops cameras and decoders.
        isVideo = true

        val member         =  getMember(iuid)
        // Throws if setVoipArgs was never called, so the args must be set before any video is
        // built.
        val voipArg        =  voipSessionManager?.getVoipArgs()!!
        // Copied because the local val port further down shadows the parameter name.
        val voipPort       =  port

        val pttVideo: PTTVideo = session.video

        // Camera facing is set on the shared video device, not on this session.
        PTTManager.getVideoDevice().cameraFaceing = _cameraFaceing
        val bitrate        = bitrate
        // When totalCount is above 2, the group camera resolution is requested from PTTSettings
        // instead of the one-to-one setting.
        val txVideoQuality = if (totalCount > 2) {
            PTTSettings.getInstance(context).getCameraResolution(false, true)
        } else {
            PTTSettings.getInstance(context).getCameraResolution(false, false)
        }
        // Only the exact string "HD720" maps to VHD720; any other quality falls back to VVGA.
        var txVideoResolution = if (txVideoQuality.equals("HD720")) {
            "VHD720"
        } else {
            "VVGA"
        }

        var cameraResolution  = getCameraResolution(txVideoResolution)
        val videoFPS     = 30

        // The group override wins: with totalCount 4 and an HD720 setting, the result is still
        // VVGA and VGA.
        if (totalCount > 2) {
            txVideoResolution = "VVGA"
            cameraResolution  = "VGA"
        }
        ALog.debug(this, "makeVideo() totalCount=[%d] nrMember=[%d] videoCodec=[%s] txVideoQuality=[%s] cameraResolution=[%s], txVideoResolution=[%s], bitrate=[%d]", totalCount, members.size, member?.supportedVideoCodec, txVideoQuality, cameraResolution, txVideoResolution, bitrate)


        // Set video resolution
        pttVideo.setResolution(PTTVideo.Trans.TX, CallDefine.VIDEO_RESOLUTION.valueOfResolution(txVideoResolution))

        // The frame rate of 30 is also reused below as the I-frame interval.
        pttVideo.fps = videoFPS
        pttVideo.setBitrate(bitrate)
        pttVideo.setCodec(CallDefine.VIDEO_CODEC.valueOfCodec(member?.supportedVideoCodec), voipArg.videoPayloadType)
        // Set srtp
        setVideoSrtp(voipArg,pttVideo)

        // SetLocalport
        val port = pttVideo.getLocalPort("0.0.0.0", voipPort, voipPort, null, null)
        // Stores the port that getLocalPort returned, not the requested one, under this iuid.
        voipSessionManager?.putVoipPort(iuid, port)
        // Set remoteport
        pttVideo.setRemotePort (voipArg.remoteAddress.videoIp, voipArg.remoteAddress.videoPort)

        // localId is masked to its low 32 bits, and iuid.toInt keeps the same low 32 bits; for
        // example 0x1_0000_0005 becomes 5.
        pttVideo.setSSRC((localId and 0xFFFFFFFFL).toInt(), iuid.toInt())
        pttVideo.setDropCorruptedPacket(true)
        pttVideo.setIFrameInterval(videoFPS)

        // The listener comes from the surface created by initSurfaceView, so without that call for
        // this iuid the decoder gets null.
        val videoDecoderListener = voipSessionManager?.getSurfaceView(iuid)?.videoDecoderListener
        pttVideo.setDecoderListener(videoDecoderListener)


        ALog.debug(this,"makeVideo() iuid=[%d], localport=[%d] remoteport=[%d], codec=[%s], videoResolution=[%s], videoFPS=[%d], videoBitrate=[%d]", iuid, port, voipArg.remoteAddress.videoPort, pttVideo.codec, txVideoResolution, videoFPS, bitrate)

        return pttVideo
    }

    fun makeAudio(iuid: Long, session: PTTSession, port:Int): PTTAudio? {
        ALog.debug(this,"makeAudio() iuid=[%d]", iuid)

        // Without VoipArgs nothing is configured and null is returned.
        val voipArg = voipSessionManager?.getVoipArgs() ?: return null

        val pttAudio = session.audio
        setAudioSrtp(voipArg,pttAudio)

        val localport = pttAudio.getLocalPort("0.0.0.0", port)
        // As in makeVideo, the bound port returned here is recorded per iuid.
        voipSessionManager?.putVoipPort(iuid, localport)
        ALog.debug(this, "makeAudio() localport=[%s] remoteport=[%s]", localport, voipArg.remoteAddress.audioPort)

        pttAudio.setRemotePort(voipArg.remoteAddress.audioIp, voipArg.remoteAddress.audioPort)
        pttAudio.setSSRC((localId and 0xFFFFFFFFL).toInt(), iuid.toInt())
        pttAudio.setCodec(CallDefine.AUDIO_CODEC.valueOfCodec(voipArg.audioCodec), voipArg.audioPayloadType)
        pttAudio.setPtime(voipArg.getPtime())
        // Both time values are in milliseconds: a 2000 swipe time and a 3000 RTP timeout.
        pttAudio.setSwipeTimeMs(true, 2000)
        pttAudio.setRtpTimeOutMs(3000)

        val format = pttAudio.defaultParameters
        // Tier by members.size, not by joinCount: up to 2 gives 0, 3 to 5 gives 1, 6 to 10 gives
        // 2, and above 10 gives 3. For example, 7 members give 2.
        val vad = when {
            members.size <= 2 -> 0
            members.size <= 5 -> 1
            members.size > 10 -> 3
            else -> 2
        }
        format.setInteger("vado", vad)
        pttAudio.setParameters(format)

        ALog.debug(this, "makeAudio() vad:[%d]", vad)

        return pttAudio
    }


    fun isDuplicatePort(iuid: Long):Boolean {
        // True whenever a session already exists for this iuid.
        return voipSessionManager?.getSession(iuid) != null
    }

    fun closeVoip() {
        ALog.debug(this, "closeVoip()")

        // Cleared first, so the releaseVoip calls below skip the camera, decoder and bitrate
        // steps.
        isVideo = false

        // 모든 세션 정리
        val iterator = members.entries.iterator()
        while (iterator.hasNext()) {
            val entries = iterator.next()

            // Members without a session make releaseVoip return null and are skipped; the map
            // itself is cleared only after the loop.
            releaseVoip(entries.key,entries.key == localId)
        }
        PTTManager.getInst().closeAllSessions()
        // Reset outright, whatever the per-member decrements left behind.
        joinCount = 0
        members.clear()

        destroyInstance()
    }

    fun releaseVoip(iuid:Long,isLocal:Boolean): MySurfaceLayout?{
        var layout: MySurfaceLayout? = null
        // If there is no session, it returns null with joinCount untouched.
        val session = voipSessionManager?.getSession(iuid) ?: return null

        // Decremented before bitrate is read, so when a call drops from 5 to 4 joined, the local
        // upload rises from 300_000 to 420_000.
        joinCount--
        if (isVideo) {
            val bitrate = bitrate
            getSession(localId)?.video?.setBitrate(bitrate)

            if(isLocal){
                // The local side stops the shared camera; a remote side stops its own decoder and
                // stream.
                PTTManager.getVideoDevice().stopCamera()
            } else {
                session.video.stopDecoder()
                session.video.stop()
            }

            // The layout is returned only in video mode; audio-only releases return null.
            layout = voipSessionManager?.getSurfaceView(iuid)
        }
        // Transmit is unmuted before the session is closed and removed from the manager.
        session.audio?.setTxMute(false)

        PTTManager.getInst().closeSession(session)

        voipSessionManager?.removeSession(iuid)

        ALog.debug(this, "releaseVoip() iuid=[%d] surface=[%s] joinCount=[%d]", iuid, layout, joinCount)
        return layout
    }

    /**
     * SurfaceView를 생성하고 VoipSessionManager에 저장
     * @param iuid
     * @param horizontal
     * @param videoScale
     */
    fun initSurfaceView(context: Context, iuid: Long, horizontal: Boolean, videoScale: Float) {
        // Must run before makeVideo for the same iuid so a decoder listener exists.
        voipSessionManager?.createSurfaceView(context, iuid, horizontal, videoScale)
    }

    fun getSurfaceView(iuid: Long): MySurfaceLayout? {
        return voipSessionManager?.getSurfaceView(iuid)
    }

    fun getSessionVideo(iuid: Long): PTTVideo? {
        return getSession(iuid)?.video
    }

    /**
     * Set audio mute of the local user
     * @param mute
     */
    fun setAudioTxMute(mute:Boolean) {
        // Affects only the local user's own session.
        getSession(localId)?.audio?.setTxMute(mute)
    }

    /**
     * Set audio mute of the remote user
     * @param mute
     */
    fun setAudioRxMute(mute:Boolean) {
        // Applied to every session in the manager, including the local one.
        sessions?.values?.forEach { it?.audio?.setRxMute(mute) }
    }

    /**
     * ownerId 와 localId 와 비교
     */
    val isOwner: Boolean
        get() = localId == ownerIuid

    /**
     * 전송 해상도에 맞는 카메라 해상도
     * @param txVideoResolution
     */
    private fun getCameraResolution(txVideoResolution: String): String  {
        // Unknown strings fall back to VGA; VVGA maps to VGA, and the HD values pass through
        // unchanged.
        return  when (txVideoResolution) {
            "VVGA"  -> "VGA"
            "VHD720" -> "VHD720"
            "VHD1080" -> "VHD1080"
            else -> "VGA"
        }
    }


    val isRunning: Boolean
        get() {
            // It counts as running only when the local session exists and its audio reports
            // started.
            val pttSession = getSession(localId)

            if( pttSession==null) {
                ALog.debug(this,"isRunning() local session is null.")
                return false
            }

            val audio = pttSession.audio
            return audio!!.isStarted()
        }


    fun setMyInputActive(isAudio:Boolean,iuid:Long){
        ALog.debug(this, "setMyInputActive() iuid=["+iuid+"] isAudio=["+isAudio+"]")

        // Audio transmit is always enabled; video transmit is added only when isAudio is false.
        getSession(iuid)?.audio?.setTxRtpActive(true)
        if(!isAudio){
            getSession(iuid)?.video?.setTxRtpActive(true)
        }
    }

    /**
     * 멤버들을 추가하는 함수
     *
     * @param _memberList 멤버들이 하나 이상 담겨 있는 리스트
     */
    fun addMembers(_memberList: List<MemberObject>) {
        // Entries with the same iuid overwrite earlier ones; joinCount and totalCount are not
        // changed.
        for (obj in _memberList) {
            members[obj.iuid] = obj
        }

    }
    /**
     * 룸에 있는 멤버리스트의 복사본
     * @return the memberList
     */
    val memberList: List<MemberObject> get() {
        // A copy in insertion order, so later changes to members do not affect a list already
        // returned.
        return members.values.toList()
    }


    /**
     * 그룹 통화의 해상도 값
     */
    val resolution: String get() {
        // Reads VoipArgs rather than PTTSettings: VHD720 only when videoQuality is 1, otherwise or
        // without args VVGA.
        var txVideoResolution = "VVGA"

        getVoipArgs()?.let {
            if (it.videoQuality == 1) {
                txVideoResolution = "VHD720"
            }
        }

        return txVideoResolution
    }
}
