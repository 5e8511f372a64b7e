/*
 * Requests the pre-contractual information for a contract as a file named as a PDF and opens or
 * shares it once the download succeeds. The API delegate's request is handed to the download
 * model, and the open-or-share step is attached to the returned Single.
 */
package de.talvovio.meincongstar.features.productchange.model

import com.google.gson.Gson
import de.talvovio.meincongstar.core.models.download.DownloadAndShowFileModel
import de.talvovio.meincongstar.core.network.mars.productchange.MultiSim
import java.io.File
import obfuscated.MarsApiDelegate
import javax.inject.Inject
import rx.Single

class PreContractualInformationModel @Inject constructor(
    val protectedServices: MarsApiDelegate,
    val downloadAndShowFileModel: DownloadAndShowFileModel,
    val gson: Gson
) {

    /**
     * Hole die vertraglichen Pflichtinformationen im PDF Format und zeige sie an.
     */
    fun downloadAndShowPreContractualInformation(
        contractId: String,
        customerId: String,
        productId: String?,
        infoBullets: List<String>?,
        footnotes: List<String>?,
        additionalSimCards: List<ProductOffer.MultiSim2.AdditionalSimCard>?
    ): Single<File> {
        // A null productId throws at the `!!` while the request is being built, whereas null
        // bullets, footnotes or SIM lists are sent as empty lists.
        val download = downloadAndShowFileModel.downloadFile(
            protectedServices.getPreContractualInformation(
                customerId,
                contractId,
                productId!!,
                infoBullets.orEmpty(),
                footnotes.orEmpty(),
                additionalSimCards.orEmpty().map {
                    // Each offer SIM card is copied field by field into the network model's card
                    // type and passed on as its own JSON string.
                    MultiSim.AdditionalSimCard(
                        it.label,
                        it.iccid,
                        it.simType
                    ).let { card ->
                        gson.toJson(card, MultiSim.AdditionalSimCard::class.java)
                    }
                }
            ),
            "vertragliche Pflichtinformationen.pdf"
        )
        // Nach dem Download die Datei öffnen bzw. teilen; Fehler und Abschluss werden ignoriert
        return download.doOnSuccess { file -> downloadAndShowFileModel.openOrShareFile(file) }
    }
}
