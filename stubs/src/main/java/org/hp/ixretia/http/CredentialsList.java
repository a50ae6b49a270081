package org.hp.ixretia.http;

/**
 * Stands in for the credentials holder of the platform's HTTP helper library. The tool only passes
 * it to {@link HTTPClient} and never creates one, so it holds nothing.
 */
public class CredentialsList {
}
