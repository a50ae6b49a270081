/*
 * Checks the XML text that ValidationResult.toString produces for one error and one warning.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.CTErrorCodes;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The XML text of a validation result, as logged and embedded in merge error messages.
 */
public class ValidationResultTest {

    @Test
    public void rendersErrorsAndWarnings() {
        ValidationResult result = new ValidationResult();
        result.addWarning(CTErrorCodes.EXTENSION_ERROR, "Context updated");
        result.addError(CTErrorCodes.VALIDATION_ERROR, "Group <main> is missing", new IncludePropertyGroupExt("urn:demo:groups:main", "com.example.demo"));
        // Errors come before warnings although the warning was added first. The message <main>
        // appears escaped, the codes appear as numbers, and the cause appears as its class name
        // with its URI as text.
        assertEquals("<validationResult>\n"
                + "    <errors>\n"
                + "        <error code='11002'>Group &lt;main&gt; is missing"
                + "<cause type='com.ixretia.tools.ct.struct.IncludePropertyGroupExt'>urn:demo:groups:main</cause></error>\n"
                + "    </errors>\n"
                + "    <warnings>\n"
                + "        <warning code='10003'>Context updated</warning>\n"
                + "    </warnings>\n"
                + "</validationResult>\n", result.toString());
    }
}
