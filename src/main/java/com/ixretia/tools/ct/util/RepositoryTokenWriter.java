package com.ixretia.tools.ct.util;

import org.idoox.xml.TokenWriter;
import org.ixretia.uddi.client.util.UDDITokenWriter;

/**
 * Token writer handed to the SDM serializers; passes every call
 * to the wrapped writer.
 */
public class RepositoryTokenWriter extends UDDITokenWriter {

    /**
     * The given writer goes to UDDITokenWriter unchanged; this class adds no behaviour.
     */
    public RepositoryTokenWriter(TokenWriter tokenWriter) {
        super(tokenWriter);
    }
}
