package sse.ngts.common.core.model;

import java.io.Serializable;

/**
 * Base of every bean the framework shows or stores: an id and a display name.
 */
public class Model implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long: the id stays null until it is set.
	 */
	private Long id;
	private String name;

	public Model() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
