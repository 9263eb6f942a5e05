package com.valbetor.provide;

/** XML resource IDs. */
public final class R$xml {
    private R$xml() { }
    /**
     * Type byte 0x12 marks XML resources; file_paths is entry 0.
     */
    public static final int file_paths = 0x7f120000;
}
