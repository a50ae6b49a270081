/*
 * Reads single text values (name, description, checked flag, hierarchical flag, path, uuid) out of
 * a repository metadata DOM element using Saxon-compiled XPath expressions. All six expressions
 * are compiled together by the first getter call and kept in static fields that every caller
 * shares. Each getter wraps the element in a DOMSource and evaluates its own expression. It
 * returns the text of the first match, or null when nothing matches. XPath failures from compiling
 * or evaluating surface as CTException with INTERNAL_ERROR.
 */
package com.ixretia.tools.ct.util;

import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;

import javax.xml.transform.dom.DOMSource;

import net.sf.saxon.Configuration;
import net.sf.saxon.sxpath.XPathEvaluator;
import net.sf.saxon.sxpath.XPathExpression;
import net.sf.saxon.trans.IndependentContext;
import net.sf.saxon.trans.XPathException;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XPathHelper {


    /**
     * Compiled lazily by init and reused by every later call; null means init has not run yet.
     */
    private static XPathExpression taxonomyNameExpr = null;
    private static XPathExpression taxonomyDescExpr = null;
    private static XPathExpression taxonomyCheckExpr = null;
    private static XPathExpression taxonomyHierarchicalExpr = null;
    private static XPathExpression taxonomyPathExpr = null;
    private static XPathExpression taxonomyUuidExpr = null;

    /**
     * One call fills all six expression fields, so whichever getter runs first pays the compile
     * cost and the others find their field already set.
     */
    private static synchronized void init() throws XPathException {
        Configuration cfg = new Configuration();
        XPathEvaluator eval = new XPathEvaluator(cfg);

        // The prefixes must be declared on the static context before createExpression, because
        // prefixes in a path are resolved when the expression is compiled, not when it is
        // evaluated.
        IndependentContext ctx = eval.getStaticContext();
        ctx.declareNamespace("r", "http://ixretia.com/2005/05/repository");
        ctx.declareNamespace("a", "http://ixretia.com/2005/05/soa/model/artifact");
        ctx.declareNamespace("g", "http://ixretia.com/2005/05/soa/model/propertyGroup");
        ctx.declareNamespace("p", "http://ixretia.com/2005/05/soa/model/property");
        ctx.declareNamespace("pt", "http://ixretia.com/2005/05/soa/model/property/type");

        // Each path starts at the given element, so it matches that element or its descendants
        // only.
        taxonomyNameExpr = eval.createExpression("descendant-or-self::r:meta/r:extensions/r:descriptor/a:taxonomyArtifact/g:nameGroup/p:name/text()");
        taxonomyDescExpr = eval.createExpression("descendant-or-self::r:meta/r:extensions/r:descriptor/a:taxonomyArtifact/g:descriptionGroup/p:description/text()");
        taxonomyCheckExpr = eval.createExpression("descendant-or-self::r:meta/r:extensions/r:descriptor/a:taxonomyArtifact/p:checked/text()");
        taxonomyHierarchicalExpr = eval.createExpression("descendant-or-self::r:meta/r:extensions/r:descriptor/a:taxonomyArtifact/p:hierarchical/text()");
        // Path and uuid sit directly under r:meta, unlike the four descriptor values that are read
        // from inside a:taxonomyArtifact.
        taxonomyPathExpr = eval.createExpression("descendant-or-self::r:meta/r:path/text()");
        taxonomyUuidExpr = eval.createExpression("descendant-or-self::r:meta/r:uuid/text()");
    }



    public static String getTaxonomyName(Element metadata) throws CTException {
        try {
            // Checking only this getter's own field is enough, since init sets every field in one
            // pass.
            if (taxonomyNameExpr==null) {
                init();
            }

            // evaluateSingle yields only the first match, so if the metadata holds several
            // matching text nodes, only the first in document order is used; the DOMSource gets an
            // empty system id.
            Object o = taxonomyNameExpr.evaluateSingle(new DOMSource(metadata, ""));
            // No match and any result other than a DOM Text node are both reported as null rather
            // than as an error.
            if (o==null || !(o instanceof Text)) {
                return null;
            } else {
                // getWholeText joins logically adjacent text nodes, so a value split across
                // neighbouring text or CDATA nodes comes back as one string.
                return ((Text) o).getWholeText();
            }
        } catch (XPathException e) {
            // Both compile errors from init and evaluation errors end up here, wrapped with the
            // same internal error code.
            throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
        }
    }




    public static String getTaxonomyDescription(Element metadata) throws CTException {
        try {
            if (taxonomyDescExpr==null) {
                init();
            }

            Object o = taxonomyDescExpr.evaluateSingle(new DOMSource(metadata, ""));
            if (o==null || !(o instanceof Text)) {
                return null;
            } else {
                return ((Text) o).getWholeText();
            }
        } catch (XPathException e) {
            throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
        }
    }



    public static String getTaxonomyChecked(Element metadata) throws CTException {
        try {
            if (taxonomyCheckExpr==null) {
                init();
            }

            Object o = taxonomyCheckExpr.evaluateSingle(new DOMSource(metadata, ""));
            if (o==null || !(o instanceof Text)) {
                return null;
            } else {
                return ((Text) o).getWholeText();
            }
        } catch (XPathException e) {
            throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
        }
    }



    /**
     * Returns the raw text, for example "true", not a parsed boolean; callers must interpret it
     * themselves.
     */
    public static String getTaxonomyHiearchical(Element metadata) throws CTException {
        try {
            if (taxonomyHierarchicalExpr==null) {
                init();
            }

            Object o = taxonomyHierarchicalExpr.evaluateSingle(new DOMSource(metadata, ""));
            if (o==null || !(o instanceof Text)) {
                return null;
            } else {
                return ((Text) o).getWholeText();
            }
        } catch (XPathException e) {
            throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
        }
    }

    public static String getTaxonomyPath(Element metadata) throws CTException {
        try {
            if (taxonomyPathExpr==null) {
                init();
            }

            Object o = taxonomyPathExpr.evaluateSingle(new DOMSource(metadata, ""));
            if (o==null || !(o instanceof Text)) {
                return null;
            } else {
                return ((Text) o).getWholeText();
            }
        } catch (XPathException e) {
            throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
        }
    }

    /**
     * Like the path getter, this reads r:uuid directly under r:meta and returns its whole text or
     * null.
     */
    public static String getTaxonomyUuid(Element metadata) throws CTException {
        try {
            if (taxonomyUuidExpr==null) {
                init();
            }

            Object o = taxonomyUuidExpr.evaluateSingle(new DOMSource(metadata, ""));
            if (o==null || !(o instanceof Text)) {
                return null;
            } else {
                return ((Text) o).getWholeText();
            }
        } catch (XPathException e) {
            throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
        }
    }



}
