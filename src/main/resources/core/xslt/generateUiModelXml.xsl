<?xml version="1.0" encoding="UTF-8"?>
<!--
  Writes uiModel.xml: each artifact type with its included property groups and its own
  properties; labels of properties come from their property descriptors.
-->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

    <xsl:template name="uiModelXml">
        <xsl:result-document href="uiModel.xml" method="xml" indent="yes" encoding="{$encoding}">
            <uiModel extension="{$MYURI}">
                <xsl:for-each select="/sdmConfiguration/artifactDescriptors/artifactDescriptor">
                    <type uri="{@uri}" label="{label}">
                        <xsl:copy-of select="@extendsArtifact"/>
                        <xsl:for-each select="key('propertyGroup', properties/includePropertyGroups/uri)">
                            <group uri="{@uri}" label="{label}">
                                <xsl:apply-templates select="property" mode="uiModel"/>
                            </group>
                        </xsl:for-each>
                        <xsl:apply-templates select="properties/property" mode="uiModel"/>
                    </type>
                </xsl:for-each>
            </uiModel>
        </xsl:result-document>
    </xsl:template>

    <xsl:template match="property" mode="uiModel">
        <property uri="{uri}" label="{key('propertyDescriptor', uri)/label}" cardinality="{cardinality}"/>
    </xsl:template>

</xsl:stylesheet>
