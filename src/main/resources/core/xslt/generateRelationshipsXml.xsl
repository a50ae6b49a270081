<?xml version="1.0" encoding="UTF-8"?>
<!--
  Writes relationships.xml: one entry per relationship property (a property descriptor with a
  relationship element), with the artifact types of its range as targets.
-->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

    <xsl:template name="relationshipsXml">
        <xsl:result-document href="relationships.xml" method="xml" indent="yes" encoding="{$encoding}">
            <relationships extension="{$MYURI}">
                <xsl:for-each select="/sdmConfiguration/propertyDescriptors/propertyDescriptor[relationship]">
                    <relationship property="{@uri}" label="{label}" outgoing="{relationship/outgoing = 'true'}">
                        <xsl:if test="relationship/inverseRelationship/propertyUri">
                            <xsl:attribute name="inverse" select="relationship/inverseRelationship/propertyUri"/>
                        </xsl:if>
                        <xsl:for-each select="range/artifact">
                            <target artifactType="{.}"/>
                        </xsl:for-each>
                    </relationship>
                </xsl:for-each>
            </relationships>
        </xsl:result-document>
    </xsl:template>

</xsl:stylesheet>
