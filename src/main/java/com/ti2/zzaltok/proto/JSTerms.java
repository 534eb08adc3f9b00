package com.ti2.zzaltok.proto;

/**
 * One accepted term in the join and terms requests. The app only passes lists of these through.
 */
public class JSTerms {
}
