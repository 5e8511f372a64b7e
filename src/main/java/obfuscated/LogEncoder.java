/*
 * Serializes one wrapped log event to bytes, as protobuf when n is nonzero and as UTF-8 JSON when
 * n is 0. Each encode call rebuilds LogDetails from the shared requestConfig and stores them on
 * source, so later calls overwrite that state. Both paths read through a LogEventView over source,
 * using encoders from EncodingSetup.configurator.
 */
package obfuscated;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class LogEncoder implements LogPayloadEncoder {

	public LogDetailsBuilder requestConfig;
	public final LogEventWrapper source;
	public final int logLevel;

	public LogEncoder(final LogEventWrapper source, final int logLevel) {
		this.requestConfig = new LogDetailsBuilder();
		this.source = source;
		LogInit.ensureInitialized();
		this.logLevel = logLevel;
	}

	public final byte[] encode(final int n) {
		// Because n ^ 1 equals 1 only when n is 0, jsonFormat is true only for the JSON path. For
		// example, n = 1 gives 0 and n = 2 gives 3, so both are false.
		this.requestConfig.jsonFormat = 1 == (n ^ 1);
		final LogDetailsBuilder requestConfig = this.requestConfig;
		requestConfig.extraFlag = false;
		final LogDetails details = new LogDetails(requestConfig);
		final LogEventWrapper source = this.source;
		source.details = details;
		try {
			LogInit.ensureInitialized();
			if (n != 0) {
				final LogEventView reader = new LogEventView(source);
				final ProtoEncoderConfig protoConfig = new ProtoEncoderConfig();
				EncodingSetup.configurator.configure(protoConfig);
				// The encoder maps are copied into new HashMaps, so the ProtoPayloadEncoder does
				// not share them with protoConfig.
				return new ProtoPayloadEncoder(new HashMap<>(protoConfig.typeEncoders), new HashMap<>(protoConfig.valueEncoders), protoConfig.defaultEncoder).encode(reader);
			}
			final LogEventView reader = new LogEventView(source);
			final JsonEncoderConfig jsonConfig = new JsonEncoderConfig();
			EncodingSetup.configurator.configure(jsonConfig);
			// ignoreNulls is set after configure, so null fields are left out of the JSON whatever
			// the configurator chose.
			jsonConfig.ignoreNulls = true;
			final StringWriter out = new StringWriter();
			try {
				final JsonPayloadWriter jsonWriter = new JsonPayloadWriter(out, jsonConfig.typeEncoders, jsonConfig.valueEncoders, jsonConfig.defaultEncoder, jsonConfig.ignoreNulls);
				jsonWriter.write(reader);
				jsonWriter.finish();
				jsonWriter.writer.flush();
			}
			catch (IOException ex) {}
			return out.toString().getBytes("utf-8");
		}
		catch (UnsupportedEncodingException ex) {
			// getBytes with a charset name can throw the checked UnsupportedEncodingException,
			// which is rethrown here unchecked.
			throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", ex);
		}
	}
}
