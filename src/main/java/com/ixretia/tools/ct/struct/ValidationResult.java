/*
 * Collects validation errors and warnings in two lists that are created lazily, so either may be
 * null until something is added. The getters turn a null list into an empty array, and getStatus
 * and toXML treat null and empty the same way. merge appends another result's entries, and
 * getStatus ranks any error above any warning.
 */
package com.ixretia.tools.ct.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * Object representation of validation result.
 *
 *
 */

public class ValidationResult {

    private List warningArrayList;
    private List errorArrayList;    


    
    public ValidationResult() {
    }    

    /**
     * Error here resolves to a type in this package rather than java.lang.Error, because package
     * members take precedence over the implicit java.lang import.
     */
    public ValidationResult(Warning[] warningArray, Error[] errorArray) {
        if (warningArray != null) {
            warningArrayList = new ArrayList();
            for (int i = 0; i < warningArray.length; i++) {
                Warning warning = warningArray[i];
                warningArrayList.add(warning);
            }
        }
        if (errorArray != null) {
            errorArrayList = new ArrayList();
            for (int i = 0; i < errorArray.length; i++) {
                Error error = errorArray[i];
                errorArrayList.add(error);
            }
        }
    }


    /**
     * @return Returns the warnings.
     */
    public Warning[] getWarnings() {
        return (warningArrayList != null)?(Warning[])warningArrayList.toArray(new Warning[warningArrayList.size()]):
            new Warning[0];
    }

    /**
     * @param warningArray The warnings to set.
     */
    public void setWarnings(Warning[] warningArray) {
        // A null argument leaves the current warnings unchanged, while a non-null one replaces
        // them.
        if (warningArray != null) {
            warningArrayList = new ArrayList();

            for (int i = 0; i < warningArray.length; i++) {
                Warning warning = warningArray[i];
                warningArrayList.add(warning);
            }
        }
    }

    /**
     * @return Returns the errors.
     */
    public Error[] getErrors() {
        return (errorArrayList != null)?(Error[])errorArrayList.toArray(new Error[errorArrayList.size()]):new Error[0];
    }

    /**
     * @param errorArray The errors to set.
     */
    public void setErrors(Error[] errorArray) {
        // Like setWarnings, null keeps the existing errors and an array replaces them.
        if (errorArray != null) {
            errorArrayList = new ArrayList();

            for (int i = 0; i < errorArray.length; i++) {
                Error error = errorArray[i];
                errorArrayList.add(error);
            }
        }
    }


    public void addError(int code, String text) {
        if (errorArrayList == null) {
            errorArrayList = new ArrayList();
        }
        errorArrayList.add(new Error(code, text));
    }

    public void addWarning(int code, String text) {
        if (warningArrayList == null) {
            warningArrayList = new ArrayList();
        }
        warningArrayList.add(new Warning(code, text));
    }    

    public void addError(int code, String text, Object source) {
        if (errorArrayList == null) {
            errorArrayList = new ArrayList();
        }
        errorArrayList.add(new Error(code, text, source));
    }

    public void addWarning(int code, String text, Object source) {
        if (warningArrayList == null) {
            warningArrayList = new ArrayList();
        }
        warningArrayList.add(new Warning(code, text, source));
    }


    /**
     * The other result's warnings are appended, then its errors; entries already held stay in
     * place.
     */
    public void merge(ValidationResult validationResult) {
        if (validationResult != null) {
            mergeWarnings(validationResult.getWarnings());
            mergeErrors(validationResult.getErrors());
        }     
    }

    private void mergeErrors(Error[] errorArray) {
        // Never null when called from merge, since getErrors returns an empty array for a null
        // list.
        if (errorArray != null) {
            if (errorArrayList == null) {
                errorArrayList = new ArrayList();
            }
            for (int i = 0; i < errorArray.length; i++) {
                Error error = errorArray[i];
                errorArrayList.add(error);
            }
        }

    }

    public void addError(Error error) {
        if (errorArrayList == null) {
            errorArrayList = new ArrayList();
        }
        errorArrayList.add(error);
    }

    private void mergeWarnings(Warning[] warningArr) {
        if (warningArr != null) {
            if (warningArrayList == null) {
                warningArrayList = new ArrayList();
            }
            for (int i = 0; i < warningArr.length; i++) {
                Warning warning = warningArr[i];
                warningArrayList.add(warning);
            }
        }
    }

    public void addWarning(Warning warning) {
        if (warningArrayList == null) {
            warningArrayList = new ArrayList();
        }
        warningArrayList.add(warning);
    }    

    /**
     * Any error gives error, even when warnings are present. For example, 0 errors with 2 warnings
     * gives warningButNoError, and 1 error with 0 warnings gives error.
     */
    public ValidationResultStatus getStatus() {
        if ((errorArrayList == null || errorArrayList.size() == 0) &&
                (warningArrayList == null || warningArrayList.size() == 0)) {
            return ValidationResultStatus.noErrorNoWarning;
        } else if ((errorArrayList == null || errorArrayList.size() == 0) && 
                (warningArrayList != null && warningArrayList.size() != 0)) {
            return ValidationResultStatus.warningButNoError;
        } else {
            return ValidationResultStatus.error;
        }
    }

    public String toString() {
        return toXML("");
    }

    /**
     * Errors come before warnings, and each entry is indented by the given indent plus eight
     * spaces. A section with no entries is left out, so an empty result is just the opening and
     * closing tags.
     */
    public String toXML(String indent) {
        StringBuffer sb = new StringBuffer();

        sb.append(indent).append("<validationResult>\n");
        if (errorArrayList != null && errorArrayList.size() > 0) {
            sb.append(indent).append("    <errors>\n");
            for (int i = 0; i < errorArrayList.size(); i++) {
                Error error = (Error)errorArrayList.get(i);
                sb.append(error.toXML(indent + "        "));
                sb.append("\n");
            }            
            sb.append(indent).append("    </errors>\n");
        }
        if (warningArrayList != null && warningArrayList.size() > 0) {
            sb.append(indent).append("    <warnings>\n");
            for (int i = 0; i < warningArrayList.size(); i++) {
                Warning warning = (Warning)warningArrayList.get(i);
                sb.append(warning.toXML(indent + "        "));
                sb.append("\n");
            }
            sb.append(indent).append("    </warnings>\n");
        }
        sb.append(indent).append("</validationResult>\n");
        return sb.toString();
    }

}
