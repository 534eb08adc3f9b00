package com.talrivia.ptt;

/**
* PoC Control
*/
public class PTTMbcp extends PTTMbBase {

    /**
     * This always selects MBCP (not MCPTT) mode in the native stack.
     */
    public PTTMbcp(PTTSession s) {
        super(s, false);
    }

    /**
     * args is the talker info handed to the floor server, e.g. "iuid^OPUS".
     */
    public void MBCP_TalkReq( int priority, int mode, String args )
    {
        reqTalk( priority, mode, args );
    }

    public void MBCP_TalkRel()
    {
        TalkRel();
    }

    public void MBCP_StillAlive()
    {
        StillAlive();
    }
}
