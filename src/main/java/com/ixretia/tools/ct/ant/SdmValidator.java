/*
 * Build task that only validates. It merges the extensions in memory and fails the build when the
 * result holds any error; otherwise it logs each warning. It writes nothing to disk, and it always
 * passes true to the worker, whatever SdmMerger's bundle property says.
 */
package com.ixretia.tools.ct.ant;

import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.struct.ValidationResultStatus;
import com.ixretia.tools.ct.struct.Warning;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

public class SdmValidator extends AbstractSdmHandlerTask {

    public void execute() throws BuildException {

        SdmExtensionWorker worker = validateAndMerge(true);
        ValidationResult validationResult = worker.getValidationResult();
        if (ValidationResultStatus.error.equals(validationResult.getStatus())) {
            // The full result is logged before throwing, because the exception message only points
            // to the log.
            BuildException failure = new BuildException("Cannot merge selected extensions! Please see log for details.");
            log(validationResult.toString());
            throw failure;
        }

        // Warnings are logged one per line and never fail the build.
        Warning[] warnings = validationResult.getWarnings();
        for (int i = 0; i < warnings.length; i++) {
            log(warnings[i].getMessage());
        }
    }

    /**
     * Runs outside Ant with system properties as the project properties. A failed validation
     * prints its message and exits with status 1.
     */
    public static void main(String[] args) {
        // getProject builds a fresh Project on each call, whose properties are read from system
        // properties.
        SdmValidator validator = new SdmValidator() {
            public Project getProject() {
                return new Project() {
                    public String getProperty(String key) {
                        return System.getProperty(key);
                    }

                    public void log(String s) {
                        System.err.println(s);
                    }
                };
            }

            public void log(String s) {
                System.out.println(s);
            }
        };
        try {
            validator.execute();
        } catch (BuildException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }


}
