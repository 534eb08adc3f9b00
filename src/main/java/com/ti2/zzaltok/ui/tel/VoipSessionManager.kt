/*
 * Keeps per-participant VoIP state in three maps keyed by iuid: PTT sessions, UDP ports and
 * surface layouts. addSession creates a conference-mode session from a PTTManager and stores it.
 * createSurfaceView then hands that session to a new MySurfaceLayout, so it needs addSession first
 * for the same iuid or the layout gets null. removeSession and clearSession drop entries from all
 * three maps together, keeping them in step.
 */
package com.ti2.zzaltok.ui.tel

import android.content.Context
import com.ti2.zzaltok.call.VoipArgs
import com.ti2.zzaltok.common.ALog
import com.talrivia.ptt.PTTManager
import com.talrivia.ptt.PTTSession

class VoipSessionManager(
    _context: Context,
) {
    /**
     * Public, so callers can read or change sessions without going through addSession or
     * removeSession.
     */
    val voipSessions: MutableMap<Long, PTTSession> = mutableMapOf()
    private var voipArgs: VoipArgs? = null

    private val voipPorts: MutableMap<Long, Int> = mutableMapOf()
    private val voipViews: MutableMap<Long, MySurfaceLayout> = mutableMapOf()
    private var context: Context = _context

    fun getVoipArgs(): VoipArgs? {
        return voipArgs
    }

    fun setVoipArgs(arg: VoipArgs) {
        voipArgs = arg
    }

    /**
     * A second call with the same iuid overwrites the stored session with a new one.
     */
    fun addSession(manager: PTTManager, iuid: Long): PTTSession {
        ALog.debug(this, "addSession() iuid=[%d]", iuid)
        val session = manager.createSession()
        session.callMode = PTTManager.CALL_MODE.CONFERENCE
        voipSessions[iuid] = session
        return session
    }

    fun putVoipPort(iuid: Long, udpPort: Int) {
        voipPorts[iuid] = udpPort
    }

    /**
     * Only empties the three maps; the voipArgs value is kept.
     */
    fun clearSession() {
        ALog.debug(this, "clearSession()")
        voipSessions.clear()
        voipViews.clear()
        voipPorts.clear()
    }

    fun removeSession(iuid: Long) {
        ALog.debug(this, "removeSession() iuid=[%d]", iuid)
        voipSessions.remove(iuid)
        voipViews.remove(iuid)
        voipPorts.remove(iuid)
    }

    fun getSession(iuid: Long): PTTSession? {
        return voipSessions[iuid]
    }

    fun getSurfaceView(iuid: Long): MySurfaceLayout? {
        ALog.debug(this, "getSurfaceView() iuid=[%d] surfaceView=[%s]", iuid, voipViews[iuid])
        return voipViews[iuid]
    }

    fun createSurfaceView(context: Context, iuid: Long,
                          isLocal: Boolean, aspectRatio: Float) {

        val surfaceLayout = MySurfaceLayout(context)
        // voipSessions[iuid] is null if addSession has not run for this iuid.
        surfaceLayout.initData(this, iuid, voipSessions[iuid], isLocal, aspectRatio)
        voipViews[iuid] = surfaceLayout
        ALog.debug(this, "createSurfaceView() iuid=[%d], isLocal=[%b], surfaceview=[%s]", iuid, isLocal, surfaceLayout)
    }

    /**
     * Collects every iuid mapped to the given port, e.g. ports {1:5000, 2:5002, 3:5000} with 5000
     * gives {1:5000, 3:5000}; no match returns an empty map, never null.
     */
    fun getDuplicatePort(voipPort: Int): Map<Long, Int>? {
        val duplicatePort: MutableMap<Long, Int> = mutableMapOf()
        voipPorts.forEach { (k: Long, v: Int) ->
            if (v == voipPort) {
                duplicatePort[k] = v
            }
        }
        return duplicatePort
    }

    /**
     * Returns the same lookup as getSession.
     */
    fun getSessionCount(iuid : Long) : PTTSession? {
        return voipSessions[iuid]
    }
}
