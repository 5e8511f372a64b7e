/*
 * Sends logged events to a transport, choosing a JSON or a protobuf path by the settings' encoding
 * format and tagging each event with a priority. The constructor initializes the transport
 * registry before asking it for a factory, then wraps each sender in a lazy holder. The two paths
 * differ only in which sender they use.
 */
package obfuscated;

import android.content.Context;

import com.google.android.datatransport.Priority;

public final class EventUploader implements EventTransportSink {
    public final UploadSettings eventSettings;
    public LazyTransport jsonTransport;
    public final LazyTransport protobufTransport;

    public EventUploader(final Context context, final UploadSettings eventSettings) {
        this.eventSettings = eventSettings;
        final Encodings e = Encodings.INSTANCE;
        TransportRegistry.initialize(context);
        final EventTransportFactory c = TransportRegistry.getInstance().newFactory(e);
        // The JSON transport is created only when JSON is among the supported encodings; otherwise
        // the field stays null and upload returns without sending format 0 events.
        if (Encodings.SUPPORTED_ENCODINGS.contains(new EncodingName("json"))) {
            this.jsonTransport = new LazyTransport(new JsonEventEncoder(c));
        }
        this.protobufTransport = new LazyTransport(new TransportFactoryProvider(c));
    }

    @Override
    public final void upload(final LoggedEvent event) {
        final UploadSettings eventSettings = this.eventSettings;
        final int format = eventSettings.encodingFormat();
        // Format 0 goes through the JSON transport, which only exists when JSON is supported.
        if (format == 0) {
            final LazyTransport jsonTransport = this.jsonTransport;
            if (jsonTransport != null) {
                final EventSender sender = (EventSender) jsonTransport.get();
                final int jsonFormat = eventSettings.encodingFormat();
                final EventPayload eventPayload = (EventPayload) event;
                // A nonzero priority flag sends the event at DEFAULT priority; zero sends it at
                // VERY_LOW.
                if (eventPayload.priorityFlag != 0) {
                    sender.send(new TransportEvent(eventPayload.encode(jsonFormat), Priority.DEFAULT, null));
                } else {
                    sender.send(new TransportEvent(eventPayload.encode(jsonFormat), Priority.VERY_LOW, null));
                }
            }
            return;
        }
        // Any format other than 0 takes the protobuf path, whose holder the constructor always
        // creates.
        final EventSender sender = (EventSender) this.protobufTransport.get();
        final int protobufFormat = eventSettings.encodingFormat();
        final EventPayload eventPayload = (EventPayload) event;
        if (eventPayload.priorityFlag != 0) {
            sender.send(new TransportEvent(eventPayload.encode(protobufFormat), Priority.DEFAULT, null));
        } else {
            sender.send(new TransportEvent(eventPayload.encode(protobufFormat), Priority.VERY_LOW, null));
        }
    }}
