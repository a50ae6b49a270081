package org.hp.ixretia.http;

/**
 * Stands in for the credentials holder of the platform's HTTP helper library: the user name and
 * password that {@link HTTPClient} sends with HTTP Basic authentication.
 */
public class CredentialsList {

    private String user;
    private String password;

    public CredentialsList(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
