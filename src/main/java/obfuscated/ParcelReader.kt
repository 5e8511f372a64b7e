/*
 * Unmarshalls Base64-decoded bytes into a new Parcel, rewound to the start, and reads lengths as a
 * unit byte plus a float for units 1 and 2.
 */
package obfuscated

import android.os.Parcel
import android.util.Base64

internal class ParcelReader {

	val parcel: Parcel =
		Parcel.obtain()

	constructor(encode: String) : super() {
		val data =
			Base64.decode(encode, 0)
		parcel.run {
			unmarshall(data, 0, data.size)
			setDataPosition(0)
		}
	}

	fun readLength(): Long {
		val unit: Long
		val type = parcel.readByte().toInt()

		if (type == 1) {
			unit = Anchor.LINE_START
		} else if (type == 2) {
			unit = Anchor.LINE_END
		} else {
			unit = 0L
		}

		// Any other byte returns NumPadKt.TOP_PADDING without consuming a float.
		if (unit == 0L) {
			return NumPadKt.TOP_PADDING
		}

		return StateFlows.pack(
			parcel.readFloat(),
			unit
		)
	}
}
