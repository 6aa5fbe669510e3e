/*
 * Draws one timed lyric line on an Android Canvas, either as a whole or word by word as playback
 * moves forward. Timing comes from the line's own start and duration, or from its first and last
 * word when words are present. The time-aware draw methods build a state key from the playback
 * position and compare it with lastState. When nothing visible has changed they return false
 * without drawing. drawKaraoke also caches each word's state so that only changed words are
 * painted again, and reset clears both caches so the next call paints the whole line.
 */
package com.bribetro.ui.base;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;

import java.util.ArrayList;

public class LyricLine {
	//文字左右的留白
	private final int leftPadding; 
	/**
	 * Left offset used instead of leftPadding for duet drawing and throughout drawHighlight.
	 */
	private final int altPadding;
	/**
	 * Key of the last painted state; null means nothing has been painted since construction or
	 * reset, and isStateChanged treats null as a change.
	 */
	private String lastState = null;
	public final String text;
	public long startTime = 0;
	public long duration = 0;
	public int style = 0;
	/**
	 * Each word indexes into text through begin and end; a negative offset marks a word whose
	 * pixel position has not been measured yet, and drawHighlight and drawKaraoke fill in offset
	 * and part lazily.
	 */
	final public ArrayList<LyricWord> words;
	public LyricLine(String text, int leftPadding,  int altleftPadding, int style, long startTime, long duration) {
		this.leftPadding = leftPadding;
		this.altPadding = altleftPadding;
		this.text = text;
		this.startTime = startTime;
		this.duration = duration;
		words = new ArrayList<LyricWord>();
		this.style = style;
	}
	/**
	 * Timing is derived from the words: words at 1000 ms lasting 300 and at 1500 ms lasting 500
	 * give startTime 1000 and duration 1500 + 500 - 1000 = 1000. With no words both stay 0.
	 */
	public LyricLine(String text, int leftPadding,  int altleftPadding, int style, ArrayList<LyricWord> words) {
		this.leftPadding = leftPadding;
		this.altPadding = altleftPadding;
		this.text = text;
		if(words == null) {
			this.words = new ArrayList<LyricWord>();
		} else {
			this.words = words;
		}
		this.style = style;
		int size = this.words.size();
		if(size > 0) {
			this.startTime = this.words.get(0).time;
			this.duration = this.words.get(size - 1).time + this.words.get(size - 1).duration - this.startTime;
		}
	}
	
	/**
	 * With highlight true the key is the text alone, so after one draw drawAtTime returns false
	 * until reset; otherwise the key flips once, from "normal" to "high", when the position passes
	 * startTime.
	 */
	private String stateText(long positon, boolean highlight) {
		String state = text;
		if (!highlight) {
			if (startTime < positon) {
				state += "high";
			} else {
				state += "normal";
			}
		}
		return state;
	}

	private boolean hasNoState() {
		return lastState == null;
	}

	/**
	 * Words take precedence over the stored fields, so the end is the last word's time plus its
	 * duration whenever words exist.
	 */
	public long getEndTime() {
		if(words != null && words.size() > 0) {
			LyricWord w = words.get(words.size() - 1);
			return w.time + w.duration;
		}
		return duration + startTime;
	}
	
	public long getStartTime() {
		if(words != null && words.size() > 0) {
			return words.get(0).time;
		}
		return startTime;
	}

	private boolean isStateChanged(final String state) {
		if (state == null || !state.equals(lastState)) {
			return true;
		}
		return false;
	}

	public void drawText(Canvas canvas, int x, int y, LyricPaint p) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		canvas.drawText(text, x + leftPadding, y, p.getShadowPaint());
		canvas.drawText(text, x + leftPadding, y, p);
	}
	
	public boolean drawPlain(Canvas canvas, int x, int y, LyricPaint p) {
		return drawWithOffset(canvas, x, y, p, false);
	}

	public boolean drawWithOffset(Canvas canvas, int x, int y, LyricPaint p, boolean isDuet) {
		int l = isDuet ? altPadding : leftPadding;
		// Empty text and the "//" marker draw nothing but still return true, the same result as a
		// real paint.
		if (TextUtils.isEmpty(text) || text.equals("//")) {
			return true;
		}
		if (p.hasShadow()) {
			canvas.drawText(text, x + l, y, p.getShadowPaint());
		}
		canvas.drawText(text, x + l, y, p);
		return true;
	}

	/**
	 * Returns false when the key matches the previous draw, so the caller can skip the repaint;
	 * the key is stored before the empty-text check, so empty lines settle too.
	 */
	public boolean drawAtTime(Canvas canvas, int x, int y, long positon, LyricPaint p, boolean highlight) {
		final String state = stateText(positon, highlight);
		if (!isStateChanged(state)) {
			return false;
		}
		this.lastState = state;
		if (TextUtils.isEmpty(text) || text.equals("//")) {
			return true;
		}
		canvas.drawText(text, x + leftPadding, y, p.getShadowPaint());
		canvas.drawText(text, x + leftPadding, y, p);
		return true;
	}

	/**
	 * Paints at altPadding: text already sung in high, the current word through clean with a
	 * hard-edged gradient, and the rest in low. Unlike drawKaraoke it keeps no state and paints on
	 * every call.
	 */
	public boolean drawHighlight(Canvas canvas, int x, int y, long positon, LyricPaint low, LyricPaint high, LyricPaint clean) {
		if (TextUtils.isEmpty(text) || text.equals("//")) {
			return true;
		}
		int l = altPadding;
		if(words != null) {
			int line = -1;
			float linew = 0;
			for (int i = 0; i < words.size(); i++) {
				LyricWord w = words.get(i);
				// offset is the width, in the high paint, of the text up to the previous word's
				// end, which is where this word starts; it is computed once and kept.
				if(w.offset < 0) {
					if(i != 0) {
						try {
							if(text.length() >= words.get(i-1).end) {
								w.offset = high.measureText(text.substring(0, words.get(i-1).end));
							} else {
								w.offset += high.measureText(text.substring(0, text.length()));
							}
						} catch(Exception e) {
							w.offset += high.measureText(text);
						}
					} else {
						w.offset = 0;
					}
					
					try {
						if(i == words.size() -1) {
							w.part = text.substring(w.begin, text.length());
						} else {
							w.part = text.substring(w.begin, w.end);
						}
					} catch(StringIndexOutOfBoundsException e) {
						w.part = text.substring(0, text.length());
					}
				}
				if (line < 0) {
					LyricWord next = null;
					if (i < words.size() - 1) {
						next = words.get(i + 1);
					}
					float rate = 0;
					// The active word is the first that covers the position, or one that has
					// started while the next has not, so a gap keeps the previous word current.
					// For a word at 1000 lasting 400, position 1100 gives rate 0.25; in a gap rate
					// exceeds 1.
					if (w.time <= positon && (w.time + w.duration) >= positon) {
						rate = (float) (positon - w.time) / ((float) w.duration);
						line = i;
					} else if (w.time <= positon && next != null && next.time > positon) {
						rate = (float) (positon - w.time) / ((float) w.duration);
						line = i;
					}
					int colors[] = new int[] { high.getColor(), low.getColor() };
					// Two equal stops give a sharp edge between the high and low colors at rate
					// times the word's width instead of a blend.
					float positions[] = new float[] { rate, rate };
					if (line >= 0) {
						try {
							if(line == words.size() - 1) {
								linew = clean.measureText(text.substring(w.begin, text.length()));
							} else if(text.length() >= w.end){
								linew = clean.measureText(text.substring(w.begin, w.end));
							} else {
								linew = clean.measureText(text.substring(w.begin, text.length()));
							}
						} catch(Exception e) {
							linew = clean.measureText(text);
						}
						// The shader spans exactly the active word, from its offset across its
						// width linew measured with clean.
						clean.setShader(new LinearGradient(x + l + w.offset, y,
													x + l + w.offset + linew, y, colors, positions, Shader.TileMode.CLAMP));
					}
				}
			}
			// No active word means the position lies outside every word; the whole line is painted
			// high once it has started and has a positive duration, otherwise low.
			if (line < 0) {
				if(getStartTime() <= positon && duration > 0) {
					drawWithOffset(canvas, x, y, high, true);
				} else {
					drawWithOffset(canvas, x, y, low, true);
				}
				return true;
			}
			if (low.hasShadow()) {
				canvas.drawText(text, x + l, y, low.getShadowPaint());
			}
			// left is where the active word begins, worked out by the same rule as offset.
			float left = 0;
			if(line > 0) {
				try {
					if(text.length() >= words.get(line-1).end) {
						left += high.measureText(text.substring(0, words.get(line-1).end));
					} else {
						left += high.measureText(text.substring(0, text.length()));
					}
				} catch(Exception e) {
					try {
						left += high.measureText(text);
					} catch(Exception e2) {
						left = high.measureText(text);
					}
				}
			}
			
			LyricWord w = words.get(line);
			String part;
			try {
				if(line == words.size() - 1) {
					part = text.substring(w.begin, text.length());
				} else {
					part = text.substring(w.begin, w.end);
				}
			} catch(StringIndexOutOfBoundsException e) {
				part = text.substring(0, text.length());
			}

			String last = null;
			if(line > 0) {
				LyricWord wl = words.get(line - 1);
				try {
					last = text.substring(0, wl.end);
				} catch(StringIndexOutOfBoundsException e) {
					last = text.substring(0, text.length());
				}
				// Everything up to and including the active word is painted in high first; clean
				// then paints the active word over it with the gradient.
				canvas.drawText(last + part, x + l, y, high);
			} else {
				canvas.drawText(part, x + l + left, y, high);
			}
			canvas.drawText(part, x + l + left, y, clean);
			
			// The text from the next word's begin to the end is painted in low, just right of the
			// active word.
			if(line < words.size() - 1) {
				LyricWord wl = words.get(line + 1);
				String t = null;
				try {
					t = text.substring(wl.begin, text.length());
				}catch(StringIndexOutOfBoundsException e) {
					t = text.substring(0, text.length());
				}
				canvas.drawText(t, x + l + left + linew, y, low);
			}
		} 
		return true;
	}
	/**
	 * Zeroing every word's state makes drawKaraoke repaint each word, and clearing lastState makes
	 * the next draw count as changed and paint the shadow again.
	 */
	public void reset() {
		if(words != null) {
			for(int i = 0; i < words.size(); i++) {
				LyricWord wi = words.get(i);
				wi.state = 0;
			}
		}
		lastState = null;
	}

	/**
	 * Incremental counterpart of drawHighlight at leftPadding: returns false when computeStates
	 * yields the previous key, and otherwise repaints only the active word and the words whose
	 * state changed.
	 */
	public boolean drawKaraoke(Canvas canvas, int x, int y, long positon, LyricPaint low, LyricPaint high, LyricPaint clean) {
		// Read before lastState is updated, so the full-line shadow is painted only on the first
		// draw after construction or reset.
		boolean nostate = hasNoState();
		final String state = computeStates(positon);
		if (!isStateChanged(state)) {
			return false;
		}
		this.lastState = state;
		if (TextUtils.isEmpty(text) || text.equals("//")) {
			return true;
		}
		int l = leftPadding;
		if (nostate) {
			canvas.drawText(text, x + l, y, low.getShadowPaint());
		}
		
		if(words != null) {
			int line = -1;
			float linew = 0;
			for (int i = 0; i < words.size(); i++) {
				LyricWord w = words.get(i);
				if(w.offset < 0) {
					if(i != 0) {
						try {
							if(text.length() >= words.get(i-1).end) {
								w.offset = high.measureText(text.substring(0, words.get(i-1).end));
							} else {
								w.offset += high.measureText(text.substring(0, text.length()));
							}
						} catch(Exception e) {
							w.offset += high.measureText(text);
						}
					} else {
						w.offset = 0;
					}
					
					try {
						if(i == words.size() -1) {
							w.part = text.substring(w.begin, text.length());
						} else {
							w.part = text.substring(w.begin, w.end);
						}
					} catch(StringIndexOutOfBoundsException e) {
						w.part = text.substring(0, text.length());
					}
				}
				
				float rate = 0;
				if (line < 0) {
					LyricWord next = null;
					if (i < words.size() - 1) {
						next = words.get(i + 1);
					}
					
					// Before the first word starts, that word is treated as active with a negative
					// rate.
					if (i == 0 && w.time > positon) {
						rate = (float) (positon - w.time) / ((float) w.duration);
						line = 0;
					} else if (w.time <= positon && (w.time + w.duration) >= positon) {
						rate = (float) (positon - w.time) / ((float) w.duration);
						line = i;
					} else if (next != null && next.time > positon) {
						rate = (float) (positon - w.time) / ((float) w.duration);
						line = i;
					}
					int colors[] = new int[] { high.getColor(), low.getColor() };
					float positions[] = new float[] { rate, rate };
					try {
						if(line == words.size() - 1) {
							linew = clean.measureText(text.substring(w.begin, text.length()));
						} else if(text.length() >= w.end){
							linew = clean.measureText(text.substring(w.begin, w.end));
						} else {
							linew = clean.measureText(text.substring(w.begin, text.length()));
						}
					} catch(Exception e) {
						linew = clean.measureText(text);
					}
					// The shader is replaced on every pass until a word becomes active, so the one
					// left on clean belongs to the active word, or to the last word if none is
					// active.
					clean.setShader(new LinearGradient(x + l + w.offset, y,
												x + l + w.offset + linew, y, colors, positions, Shader.TileMode.CLAMP));
				}
				
				// 3 marks the active word, 2 a word before it (drawn in high), 1 a word after it
				// (drawn in low); when no word is active, every word gets 2.
				int lstate = 1;
				if (i == line) {
					lstate = 3;
				} else if (i > line && line < 0) {
					lstate = 2;
				}
				// The active word is painted on every call because its gradient moves; other words
				// only when their state differs from the cached one.
				if(lstate == 3) {
					canvas.drawText(w.part, x + l + w.offset, y, low.getShadowPaint());
					canvas.drawText(w.part, x + l + w.offset, y, clean);
					w.state = lstate;
				} else if(lstate != w.state) {
					float left = 0;
					if(i != 0) {
						try {
							if(text.length() >= words.get(i-1).end) {
								left += high.measureText(text.substring(0, words.get(i-1).end));
							} else {
								left += high.measureText(text.substring(0, text.length()));
							}
						} catch(Exception e) {
							left += high.measureText(text);
						}
					}
					LyricPaint ii = lstate == 1 ? low : high;
					canvas.drawText(w.part, x + l + left, y, low.getShadowPaint());
					canvas.drawText(w.part, x + l + left, y, ii);
					w.state = lstate;
				}
			}
			
		} 
		return true;
	}
	/**
	 * Builds the key that drawKaraoke compares: a marker for the active word plus one state digit
	 * per word. With three words and the position 150 ms into the second, the result is "2150t31".
	 */
	private String computeStates(long positon) {
		StringBuffer buffer = new StringBuffer();
		if(words != null) {
			int line = -1;
			for (int i = 0; i < words.size(); i++) {
				LyricWord w = words.get(i);
				int state = 1;
				if (line < 0) {
					LyricWord next = null;
					if (i < words.size() - 1) {
						next = words.get(i + 1);
					}
					// An "h" marker holds a fixed time, so the key stays constant before the first
					// word and during gaps; a "t" marker holds the elapsed time, so the key
					// changes whenever the position moves inside a word.
					if (i == 0 && w.time > positon) {
						buffer.append(w.time);
						buffer.append("h");
						line = 0;
					} else if (w.time <= positon && (w.time + w.duration) >= positon) {
						buffer.append(positon - w.time);
						buffer.append("t");
						line = i;
					} else if (next != null && next.time > positon) {
						buffer.append(w.time + w.duration);
						buffer.append("h");
						line = i;
					}
				}
				if (i == line) {
					state = 3;
				} else if (i > line && line < 0) {
					state = 2;
				}
				buffer.append(String.valueOf(state));
			}
		}
		return buffer.toString();
	}
}
