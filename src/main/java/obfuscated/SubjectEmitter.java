/*
 * Forwards each value received through d to the subject, cast to SubjectValue; a value of any
 * other type fails with ClassCastException.
 */
package obfuscated;

public final class SubjectEmitter implements rx.j.a {

   public final EventSubject subject;

   public SubjectEmitter( rx.subjects.a subject ) { this.subject = subject; }

   @Override public final void d( Object value ) {
      subject.emit((SubjectValue) value);
   }
}
