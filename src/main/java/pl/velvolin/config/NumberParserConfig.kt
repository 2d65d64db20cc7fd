package pl.velvolin.config

import java.util.regex.Pattern

/**
 * The pattern that finds phone numbers in ad descriptions so they can be linkified.
 */
class NumberParserConfig(val pattern: Pattern)
