/*
 * Declares only a getName accessor, with no fields or constructor behind it.
 */
package oaf.datahub.protocol;

public class NameEvent {
    public String getName() {
        throw null;
    }
}
