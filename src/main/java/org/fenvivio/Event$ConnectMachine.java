package org.fenvivio;

/**
 * ConnectEvent sets its flag for K100 and K100P, and clears it for every other value.
 */
public enum Event$ConnectMachine {
    K100,K100S,K200,K200S,K100P,N1C, OTHER
}
