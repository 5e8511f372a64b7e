package obfuscated

import de.talvovio.meincongstar.core.domain.SimType
import de.talvovio.meincongstar.core.domain.Status
import java.time.LocalDate

data class ContractSummary(
  val id: String?,
  val msisdn: Msisdn?,
  val canActivateSim: Boolean,
  val productState: Status?,
  val product: ProductSummary,
  val simType: SimType?,
  val contractNumber: String?,
  val startDate: LocalDate?,
  val endDate: LocalDate?,
  val offerNewContract: Boolean?,
  val links: ContractDetails?,
  val offerNewContractHotline: String?
) : Comparable<ContractSummary> {

  /**
   * A missing state counts as not administrable.
   */
  fun canBeAdministered() = productState?.isAdministrable() ?: false
  /**
   * Contracts without a state sort before those that have one, and compare equal to each other;
   * two known states compare by their sort order.
   */
  override fun compareTo(other: ContractSummary): Int {
    return productState?.sortOrder?.compareTo(other.productState?.sortOrder ?: return 1) ?: if (other.productState == null) 0 else -1
  }
}
