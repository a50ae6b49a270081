package com.ixretia.tools.ct.struct.ui;

import org.ixretia.uddi.client.base.UDDIObject;

/**
 * Element type of TaskParameterArrayList; no code reads or writes its content.
 */
public class TaskParameter extends UDDIObject {
}
