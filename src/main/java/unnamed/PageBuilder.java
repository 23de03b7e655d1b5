/*
 * Turns a token stream of HTML-like tags into a TransferScreen, pulling events until the stream
 * reports the end of the document. Start tags for p, img, hr, a, input, select, option and widget
 * each add content to the screen's container or to a pending select list, and the select end tag
 * adds that list. One DefaultFont and one Config are created per build and shared by the items
 * that take them. Any exception stops the walk and is printed, and the partly filled screen is
 * still returned.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.minix.Midlet;

/**
 * Builds a page from HTML-like markup.
 */
public final class PageBuilder extends ContentHandler
{
	/**
	 * Starts empty and changes only through setTitle; buildPage neither reads nor sets it.
	 */
	private String title = "";

	/**
	 * Return title.
	 *
	 * @return title
	 */
	public final String getTitle()
	{
		return title;
	}

	/**
	 * Set page title.
	 *
	 * @param title page title
	 */
	public final void setTitle( final String title )
	{
		this.title = title;
	}

	/**
	 * Create the page.
	 *
	 * @param t tokenizer containing the XML
	 * @param args arguments
	 * @return new page
	 */
	public final Widget buildPage( final TokenStream t, final Object[] args )
	{
		// Rejects a null stream up front; otherwise the first next() call would throw inside the
		// loop, be caught and printed, and an empty screen would be returned.
		if ( t == null )
			{
				throw new IllegalArgumentException( "null" );
			}

		final org.minix.TransferScreen p = new org.minix.TransferScreen();

		TimerState checkBox;
		// The same font goes to every link, checkbox, radio button and select list built in this
		// call.
		org.minix.DefaultFont font = new org.minix.DefaultFont();
		// Passed to each radio button, so all radios on the page get the same instance; checkboxes
		// get null instead.
		Config config = new Config();

		// Holds the select list between its start and end tags so option tags can add to it; null
		// means no list is open.
		ListPanel cb = null;
		boolean done = false;

		// tag handler loop
		try
			{
				do
					{
						// Event codes are 1 for end of document, 2 for a start tag and 3 for an
						// end tag; any other code is ignored and the loop reads on.
						switch ( t.next() )
							{
							case 1:
								// end of document
								done = true;
								break;

							case 2:
								// start tag
								if ( "p".equals( t.getName() ) )
									{
										StyleRule style = null;

										// If several class attributes appear, the last one decides
										// the style; a class with no entry leaves style as
										// whatever the lookup returns for it.
										for ( int i = 0; i < t.getAttributeCount(); i++ )
											{
												String key = t.getAttributeName( i );
												String val = t.getAttributeValue( i );

												if ( "class".equals( key ) )
													{
														style = (StyleRule)Midlet.instance.getStyleParser().getStyles().get( val );
													}
											}

										final String value;

										// A paragraph without text adds nothing, even when it has
										// a class.
										if ( ( value = t.getText() ) != null )
											{
												p.createStyledLabel( value, style );
											}
									}
								else if ( "img".equals( t.getName() ) )
									{
										// read parameters
										for ( int i = 0; i < t.getAttributeCount(); i++ )
											{
												final String key = t.getAttributeName( i );

												// Every src attribute is loaded, so an img with two
												// src values adds two images.
												if ( "src".equals( key ) )
													{
														String resource = t.getAttributeValue( i );
														boolean secure = false;
														InputStream input = null;

														// The prefix only sets the secure flag for getStream
														// and is removed from the name; for example
														// "s:logo.png" becomes "logo.png" with secure true.
														if ( resource.startsWith( "secure:" ) )
															{
																resource = resource.substring( "secure:".length() );
																secure = true;
															}
														else if ( resource.startsWith( "s:" ) )
															{
																resource = resource.substring( "s:".length() );
																secure = true;
															}

														try
															{
																// The stream is looked up under the localized
																// "context" string; a null stream is turned into an
																// exception so it takes the same path as a decoding
																// failure: the name is printed and the page goes on
																// without that image.
																if ( ( input = Midlet.instance.getStream( org.minix.Localizer.getInstance().getString( "context" ), resource, secure ) ) == null )
																	{
																		throw new IllegalArgumentException();
																	}

																// add image to form
																final Image image = Image.createImage( input );
																final ImageSource source = new ImageSource( image );
																final ImageView view = new ImageView( source );
																p.getContainer().add( view );
															}
														catch ( Exception e )
															{
																// failed to load image
																System.out.println( "Image not found: " + resource );
																e.printStackTrace();
															}
														finally
															{
																// Runs whether or not the image loaded, so an opened
																// stream is closed either way; a failure while
																// closing is only printed.
																try
																	{
																		if ( input != null )
																			{
																				input.close();
																			}
																	}
																catch ( Exception e )
																	{
																		e.printStackTrace();
																	}
															}
													}
											}
									}
								else if ( "hr".equals( t.getName() ) )
									{
										final HorizontalRule line = new HorizontalRule( 2 );
										p.getContainer().add( line );
									}
								else if ( "a".equals( t.getName() ) )
									{
										// Without an href the link's action is null; if an
										// attribute repeats, its last value wins.
										String onclick = null;
										StyleRule style = null;

										for ( int i = 0; i < t.getAttributeCount(); i++ )
											{
												String key = t.getAttributeName( i );
												String val = t.getAttributeValue( i );

												// check action
												if ( "href".equals( key ) )
													{
														onclick = val;
													}
												else if ( "class".equals( key ) )
													{
														style = (StyleRule)Midlet.instance.getStyleParser().getStyles().get( val );
													}
											}

										// The link comes from the screen itself through
										// createText, with the tag's text and style, and then gets
										// the shared font and the href as its action.
										Hyperlink link = p.createText( t.getText(), style );
										link.setFont( font );
										link.setAction( onclick );
									}
								else if ( "input".equals( t.getName() ) )
									{
										String type = null;
										String onclick = null;
										String name = null;
										String value = null;
										boolean checked = false;

										for ( int i = 0; i < t.getAttributeCount(); i++ )
											{
												String key = t.getAttributeName( i );
												String val = t.getAttributeValue( i );

												// check action
												if ( "type".equals( key ) )
													{
														type = val;
													}
												else if ( "onclick".equals( key ) )
													{
														onclick = val;
													}
												else if ( "name".equals( key ) )
													{
														name = val;
													}
												else if ( "value".equals( key ) )
													{
														value = val;
													}
												else if ( "checked".equals( key ) )
													{
														// A checked value of true in any letter case is
														// taken directly; any other value is passed to
														// actionLink and counts as checked only if the first
														// element of its result is "true".
														if ( val.toLowerCase().equals( "true" ) )
															{
																checked = true;
															}
														else
															{
																checked = "true".equals( Midlet.instance.actionLink( val )[0] );
															}
													}
												else if ( "class".equals( key ) )
													{
														// style lookup result is not used
														Midlet.instance.getStyleParser().getStyles().get( val );
													}
											}

										// gadget
										org.minix.NamedItem gadget = null;

										// check input type
										if ( "text".equals( type ) )
											{
												// input field
												TextField field = new TextField();
												// value stays null when the tag has no value
												// attribute.
												field.setText( value );

												// apply layouts
												for ( int i = 0; i < Midlet.instance.getLayouts().length; i++ )
													{
														// Every layout the Midlet reports is added to the
														// new field, in array order.
														field.addLayout( Midlet.instance.getLayouts()[i] );
													}

												// add gadget
												gadget = new org.minix.NamedItem( field, name );

												// check screen state
												if ( p.isInputPending() )
													{
														// If the screen reports pending input, it is
														// switched into input mode and its layout updated;
														// this happens before the field is added to the
														// container.
														p.setInputMode( true );
														p.updateLayout();
													}
											}
										else if ( "checkbox".equals( type ) || "radio".equals( type ) )
											{
												// Both kinds take the value attribute, the checked
												// flag and the constant 2, then are wrapped with
												// their name and given the shared font and the
												// onclick action.
												checkBox = new TimerState( value, checked, ( "radio".equals( type ) ) ? config : null, 2 );
												gadget = new org.minix.NamedItem( checkBox, name );
												gadget.getItem().setFont( font );

												gadget.getItem().setAction( onclick );
											}

										// check gadget
										if ( gadget != null )
											{
												// Input types other than text, checkbox and radio
												// leave gadget null, so such tags add nothing.
												p.getContainer().add( gadget );
											}
									}
								else if ( "select".equals( t.getName() ) )
									{
										// A new select start tag replaces cb, so only the list
										// open at the matching end tag is added to the page.
										cb = new ListPanel();
										cb.setFont( font );

										// parse attributes
										for ( int i = 0; i < t.getAttributeCount(); i++ )
											{
												String key = t.getAttributeName( i );
												String val = t.getAttributeValue( i );

												if ( "onchange".equals( key ) )
													{
														// Only the onchange attribute is read; it becomes
														// the list's action.
														cb.setAction( val );
													}
											}
									}
								else if ( "option".equals( t.getName() ) )
									{
										// Options outside an open select are skipped.
										if ( cb != null )
											{
												SelectOption selectOption = null;
												boolean select = false;

												// parse attributes
												for ( int i = 0; i < t.getAttributeCount(); i++ )
													{
														String key = t.getAttributeName( i );
														String val = t.getAttributeValue( i );
														if ( "value".equals( key ) )
															{
																// An option is made only when it has a value
																// attribute; its label is the tag's text, and a
																// second value attribute creates a fresh option that
																// replaces the first.
																selectOption = new SelectOption( this, t.getText(), val );
															}
														else if ( "selected".equals( key ) )
															{
																// Unlike the checkbox case, selected has no literal
																// true shortcut: the value always goes through
																// actionLink and counts when its first result is
																// "true".
																select = "true".equals( Midlet.instance.actionLink( val )[0] );
															}
													}
												// add option
												if ( selectOption != null )
													{
														cb.add( selectOption );

														if ( select )
															{
																// The new option is last in the list, so size minus
																// one selects it; when several options are selected,
																// the last one wins.
																cb.setSelectedIndex( cb.size() - 1 );
															}
													}
											}
									}
								else if ( "widget".equals( t.getName() ) )
									{
										// loop in attributes
										for ( int i = 0; i < t.getAttributeCount(); i++ )
											{
												final String key = t.getAttributeName( i );
												final String val = t.getAttributeValue( i );

												// widget properties
												if ( "command".equals( key ) )
													{
														final Widget widget;

														// prepareWidget builds a widget for the command; a
														// null result adds nothing.
														if ( ( widget = Midlet.instance.prepareWidget( this, val ) ) != null )
															{
																// check widget type
																if ( widget instanceof org.minix.TransferScreen )
																	{
																		// form
																		final ComponentList container = ( (org.minix.TransferScreen)widget ).getContainer();

																		// add all items
																		for ( int j = 0; j < container.getCount(); j++ )
																			{
																				// For a TransferScreen the items of its container
																				// are copied into this page one by one in order,
																				// rather than the screen itself.
																				p.getContainer().add( container.get( j ) );
																			}
																	}
																else
																	{
																		// generic gadget
																		p.getContainer().add( widget );
																	}
															}
													}
											}
									}

								break;

							case 3:
								// end tag
								if ( "select".equals( t.getName() ) && cb != null )
									{
										// The finished list is added only when its end tag
										// arrives, after all its options; clearing cb makes later
										// options outside a list be skipped.
										p.getContainer().add( cb );
										cb = null;
									}
								break;
							}
					}
				while ( !done );
			}
		catch ( Exception e )
			{
				// Any exception, including one from the tokenizer, ends the walk here; whatever
				// was built so far stays on the screen.
				e.printStackTrace();
			}

		// Returned even after an error, so callers get a partial page rather than null.
		return p;
	}
}
