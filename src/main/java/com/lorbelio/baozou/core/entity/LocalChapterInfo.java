/*
 * A serializable holder for a chapter's name with its start offset and size.
 */
package com.lorbelio.baozou.core.entity;

import java.io.Serializable;

public class LocalChapterInfo implements Serializable {
	private static final long serialVersionUID = 1498412056691028865L;
	
    public String name;
    public int start;
    public int size;
    
}
