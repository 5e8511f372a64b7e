package de.talvovio.meincongstar.core.network.mars.productchange

import de.talvovio.meincongstar.core.network.mars.options.OptionPriceDto

/**
 * The price shape of the backend (duration label, charged and original price, promotions) is one
 * class, [OptionPriceDto]; contracts and product changes name it PriceDto.
 */
typealias PriceDto = OptionPriceDto
