package pl.velvolin.widgets.inputs

/**
 * Keyboard kinds an input can ask for; setInputMethod maps each to an EditText input type.
 */
enum class InputMethod {
    NORMAL,
    NORMAL_MULTILINE,
    MULTILINE_CAPS_SENTENCES,
    CAPS_SENTENCES,
    PASSWORD,
    PASSWORD_VISIBLE,
    DATE,
    PHONE,
    EMAIL,
    DIGIT,
    FLOAT
}
