/*
 * Describes an invite request by holding the list of members to invite.
 */
package com.ti2.zzaltok.call;

/**
 * Carries no fields, so a ban request holds no data of its own.
 */
public class CMD_BAN_REQ {
}
