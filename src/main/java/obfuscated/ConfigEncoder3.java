/*
 * Provides one shared instance of an encoder for EncodedEvent values. On class load it builds
 * three ProtoTag descriptors with tags 1, 2 and 3. Each builder after the first comes from
 * DescriptorChain.next on the previous descriptor, so the three are linked in order before
 * DescriptorUtil.finish closes the chain.
 */
package obfuscated;

public final class ConfigEncoder3 implements PayloadEncoder {

	public static final ConfigEncoder3 INSTANCE;

	static {
		INSTANCE = new ConfigEncoder3();
		final ProtoTagBuilder builder = new ProtoTagBuilder();
		builder.tag = 1;
		final ProtoTagBuilder secondBuilder = DescriptorChain.next(DescriptorUtil.withProperty(ProtoTag.class, builder.build()));
		secondBuilder.tag = 2;
		final ProtoTagBuilder thirdBuilder = DescriptorChain.next(DescriptorUtil.withProperty(ProtoTag.class, secondBuilder.build()));
		thirdBuilder.tag = 3;
		DescriptorUtil.finish(DescriptorUtil.withProperty(ProtoTag.class, thirdBuilder.build()));
	}

	private ConfigEncoder3() {
	}

	@Override
	public final void encode(final Object o, final Object o2) {
		final EncodedEvent event = (EncodedEvent)o;
		final EncoderContext context = (EncoderContext)o2;
		throw null;
	}
}
