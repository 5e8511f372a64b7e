/*
 * Declares no members, and its private constructor stops it from being instantiated.
 */
package de.talvovio.meincongstar.shared;

public class RequestCodes {

    private RequestCodes(){}

}
