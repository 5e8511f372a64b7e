/*
 * Immutable phone value of a nullable area code and line number; builder() starts empty and
 * toBuilder() starts from an existing value, so a changed copy can be built.
 */
package de.talvovio.meincongstar.shared.database

data class Phone constructor(val areaCode: String?, val lineNumber: String?) {

    companion object {

        @JvmStatic
        fun builder(): PhoneBuilder {
            return PhoneBuilder()
        }
    }

    fun toBuilder(): PhoneBuilder {
        return PhoneBuilder().areaCode(areaCode)
                .lineNumber(lineNumber)
    }

    class PhoneBuilder {
        private var areaCode: String? = null
        private var lineNumber: String? = null

        fun areaCode(areaCode: String?): PhoneBuilder {
            this.areaCode = areaCode
            return this
        }

        fun lineNumber(lineNumber: String?): PhoneBuilder {
            this.lineNumber = lineNumber
            return this
        }

        /**
         * Fields never set stay null, so build() on a fresh builder yields Phone(null, null).
         */
        fun build(): Phone {
            return Phone(areaCode, lineNumber)
        }

    }

}
