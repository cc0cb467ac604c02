package pl.edu.velvaro.mobilny.UsosApiModels.cards

/**
 * Matched by the constants' own names.
 */
enum class CardType {
    /**
     * No name mapping is given, so renaming a constant changes which JSON value it matches.
     */
    BASIC,
    ALTERNATE,
    EXTENDED
}
