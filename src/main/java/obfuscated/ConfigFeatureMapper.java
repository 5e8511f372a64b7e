/*
 * Maps a Callback2 to a subscription. It builds a ResultFlow of platform features when an Airship
 * flag is set and an empty flow otherwise, then subscribes the callback to whichever flow it
 * chose.
 */
package obfuscated;

import com.urbanairship.UAirship;

public final class ConfigFeatureMapper implements Mapper {
   public final ConfigDependency source;

   public ConfigFeatureMapper(ConfigSource source) {
      this.source = source;
   }

   @Override
   public final Object apply(Object input) {
      Callback2 callback = (Callback2) input;
      ((ConfigSource) source).getClass();
      ResultFlow flow;
      // Tests field h of field f on UAirship.j(); when it is false, no PlatformVersion is built at
      // all.
      if (UAirship.j().f.h) {
         UAirship.j().f.getClass();
         PlatformVersion platformVersion = PlatformVersionFactory.createPlatformVersion(UAirship.a());
         FeatureSource featureSource = new FeatureSource(platformVersion);
         flow = new ResultFlow<>(featureSource);
      } else {
         flow = ResultFlow.empty();
      }

      return flow.subscribe(callback);
   }
}
