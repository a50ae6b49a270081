<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes collections.xml: one collection entry per artifact type of the SDM. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

    <xsl:template name="collectionsXml">
        <xsl:result-document href="collections.xml" method="xml" indent="yes" encoding="{$encoding}">
            <collections extension="{$MYURI}">
                <xsl:for-each select="/sdmConfiguration/artifactDescriptors/artifactDescriptor">
                    <collection artifactType="{@uri}" label="{label}">
                        <xsl:if test="collection">
                            <xsl:attribute name="name" select="collection"/>
                        </xsl:if>
                    </collection>
                </xsl:for-each>
            </collections>
        </xsl:result-document>
    </xsl:template>

</xsl:stylesheet>
