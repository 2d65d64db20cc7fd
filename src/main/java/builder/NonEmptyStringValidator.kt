package builder

class NonEmptyStringValidator : StringCompositeValidator() {
    override fun validate(value: String) {
        /// Only check validator if given value is not empty.
        if (value.isNotEmpty()) {
            super.validate(value)
        }
    }
}
