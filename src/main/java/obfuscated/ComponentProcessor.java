/*
 * Copies a registrar's component list in the same order. Each component with a name is replaced by
 * an otherwise identical definition whose factory is a NamedComponentFactory wrapping the
 * original. Components without a name pass through unchanged.
 */
package obfuscated;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ComponentProcessor implements ComponentFactory {
   @Override
   public final List<ComponentDefinition<?>> process(ComponentRegistrar registry) {
      List components = new ArrayList();
      Iterator componentIterator = registry.getComponents().iterator();

      while (componentIterator.hasNext()) {

         ComponentDefinition component = (ComponentDefinition) componentIterator.next();
         String name = component.name;
         if (name != null) {
            NamedComponentFactory factory = new NamedComponentFactory(name, component);
            // Every field except the factory is carried over, so only the way the component is
            // created changes.
            component = new ComponentDefinition(name, component.interfaces, component.instantiation, component.type, component.dependencies, factory, component.version);
         }

         components.add(component);
      }

      return components;
   }
}
