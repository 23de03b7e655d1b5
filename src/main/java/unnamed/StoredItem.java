package unnamed;

/**
 * A key, value and label record. Any of the three may be null, and RmsItemStore saves a null as an
 * absent field.
 */
public final class StoredItem
{
	private String key;
	private String value;
	private String label;
	
	/**
	 * @return the value
	 */
	public final String getValue()
	{
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public final void setValue(String value)
	{
		this.value = value;
	}
	/**
	 * @return the label
	 */
	public final String getLabel()
	{
		return label;
	}
	/**
	 * @param label the label to set
	 */
	public final void setLabel(String label)
	{
		this.label = label;
	}
	/**
	 * @return the key
	 */
	public final String getKey()
	{
		return key;
	}
	/**
	 * @param key the key to set
	 */
	public final void setKey(String key)
	{
		this.key = key;
	}
	
}
