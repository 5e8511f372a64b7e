/*
 * Holds one service's id, name, two flags, presentation, product information sheet URL and option
 * groups, together with a fluent builder that creates it. A caller can start empty through
 * builder() or copy an existing instance with toBuilder(). Each setter returns the same builder so
 * calls chain, and build() can run at any point. Unset fields keep the constructor's defaults of
 * null and false. Only presentation and groups are var, so an existing Service can change just
 * those two values.
 */
package de.talvovio.meincongstar.shared.database

import de.talvovio.meincongstar.features.main.mars.ServiceOptionGroup
import de.talvovio.meincongstar.features.main.mars.ServicePresentation

data class Service(

    val serviceId: String? = null,
    val name: String? = null,
    val isHomespot: Boolean = false,
    val isFairFlat: Boolean = false,
    var presentation: ServicePresentation? = null,
    val productInformationSheetUrl: String? = null,
    var groups: List<ServiceOptionGroup>? = null
) {

    /**
     * Seeds a new builder with every current value, so build() at once gives an equal Service, and
     * setters called first give a changed copy; the groups list reference is handed over, not
     * duplicated.
     */
    fun toBuilder(): ServiceBuilder {
        return builder()
            .serviceId(serviceId)
            .name(name)
            .isHomespot(isHomespot)
            .isFairFlat(isFairFlat)
            .presentation(presentation)
            .productInformationSheetUrl(productInformationSheetUrl)
            .groups(groups)
    }

    /**
     * Fields start at the constructor defaults, so an untouched builder's build() equals
     * Service().
     */
    class ServiceBuilder {
        private var serviceId: String? = null
        private var name: String? = null
        private var isHomespot = false
        private var isFairFlat = false
        private var presentation: ServicePresentation? = null
        private var productInformationSheetUrl: String? = null
        private var groups: List<ServiceOptionGroup>? = null
        fun serviceId(serviceId: String?): ServiceBuilder {
            this.serviceId = serviceId
            return this
        }

        fun name(name: String?): ServiceBuilder {
            this.name = name
            return this
        }

        fun isHomespot(isHomespot: Boolean): ServiceBuilder {
            this.isHomespot = isHomespot
            return this
        }

        fun isFairFlat(isFairFlat: Boolean): ServiceBuilder {
            this.isFairFlat = isFairFlat
            return this
        }

        fun presentation(presentation: ServicePresentation?): ServiceBuilder {
            this.presentation = presentation
            return this
        }

        fun productInformationSheetUrl(productInformationSheetUrl: String?): ServiceBuilder {
            this.productInformationSheetUrl = productInformationSheetUrl
            return this
        }

        fun groups(groups: List<ServiceOptionGroup>?): ServiceBuilder {
            this.groups = groups
            return this
        }

        /**
         * Makes a new Service from the current fields on every call, so one builder can produce
         * several instances.
         */
        fun build(): Service {
            return Service(
                serviceId,
                name,
                isHomespot,
                isFairFlat,
                presentation,
                productInformationSheetUrl,
                groups
            )
        }

        override fun toString(): String {
            return "Service.ServiceBuilder(" +
                "serviceId=" + serviceId +
                ", name=" + name +
                ", isHomespot=" + isHomespot +
                ", isFairFlat=" + isFairFlat +
                ", presentation=" + presentation +
                ", productInformationSheetUrl=" + productInformationSheetUrl +
                ", groups=" + groups +
                ")"
        }
    }

    companion object {
        /**
         * Lets Java callers write Service.builder() instead of going through Companion.
         */
        @JvmStatic
        fun builder(): ServiceBuilder {
            return ServiceBuilder()
        }
    }
}
