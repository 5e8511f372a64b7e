/*
 * Singleton whose static initializer builds three tag property entries, numbered 1, 2 and 3 in
 * turn. Each TagBuilder comes from the previous entry via nextTagBuilder, and the third entry goes
 * to copyUnmodifiable.
 */
package obfuscated;

public final class ModuleConfigurator2 implements d93 {
    public static final ModuleConfigurator2 INSTANCE;

    @Override
    public final void a(Object obj, Object obj2) {
        EncodedMessage message = (EncodedMessage) obj;
        e93 context = (e93) obj2;
        throw null;
    }

    static {
        TagBuilder tagBuilder = new TagBuilder();
        tagBuilder.tag = 1;
        TagBuilder next = StringUtils.nextTagBuilder(ComposerHelper.propertyEntry(TagProperty.class, tagBuilder.build()));
        next.tag = 2;
        TagBuilder next2 = StringUtils.nextTagBuilder(ComposerHelper.propertyEntry(TagProperty.class, next.build()));
        next2.tag = 3;
        ComposerHelper.copyUnmodifiable(ComposerHelper.propertyEntry(TagProperty.class, next2.build()));
        INSTANCE = new ModuleConfigurator2();
    }

    /**
     * A private constructor means code outside this class cannot create another instance, so
     * INSTANCE is the one shared instance.
     */
    private ModuleConfigurator2() {
    }
}
