/*
 * Paints text buttons as rounded shapes filled with two gradient bands whose colours follow the
 * button's state, and makes a focused button pulse. createUI hands out one shared instance, so
 * per-button state lives in the TRANS_KEY client property. installDefaults gives each button its
 * own Swing timer plus mouse and focus listeners that start, stop and reset that value, and paint
 * reads it as the alpha of the focus layer. Buttons without visible text go to the Windows button
 * UI instead. After the background and borders, the base class draws the label on top.
 */
package sse.ngts.common.plugin.view.ui.swing.button;

import com.sun.java.swing.plaf.windows.WindowsButtonUI;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 *  按钮界面实现类<br>
 *  规格：宽度:85px,高度20px
 */
public class RButtonUI extends BasicButtonUI {

	//默认尺寸
	public final static Dimension DEFAULT_SIZE = new Dimension(85, 20);

	/**
	 * Client-property key holding a Float alpha in 0..1 for the focus layer; if it is absent or
	 * not a Float, both the timer and paint treat it as 1.0.
	 */
	private static final String TRANS_KEY = "trans";
	//文字颜色
    public final static Color FOREGROUND_COLOR = new Color(0x001563);
    public final static Color FOREGROUND_COLOR_DISABLE = new Color(0xc1c1c1);

    //正常状态
    /**
     * 外边框
     */
    public final static Color BORDER_COLOR_OUTER_NORMAL = new Color(0x707070);
    /**
     * 内边框
     */
    public final static Color BORDER_COLOR_INNER_NORMAL = new Color(0xf3f3f3);
    //上半部的渐变
    public final static Color BACKGROUD_UP_NORMAL_COLOR_1 = new Color(0xf2f2f2);
    public final static Color BACKGROUD_UP_NORMAL_COLOR_2 = new Color(0xebebeb);
    //下半部的渐变
    public final static Color BACKGROUD_DOWN_NORMAL_COLOR_1 = new Color(0xd8d8d8);
    public final static Color BACKGROUD_DOWN_NORMAL_COLOR_2 = new Color(0xd0d0d0);

    //悬浮状态
    /**
     * 外边框
     */
    public final static Color BORDER_OUTER_HOVER_COLOR = new Color(0x4878a0);
    /**
     * 内边框
     */
    public final static Color BORDER_INNER_HOVER_COLOR = new Color(0xf0f8f8);
    //上半部的渐变
    public final static Color BACKGROUD_UP_HOVER_COLOR_1 = new Color(0xe0f0f8);
    public final static Color BACKGROUD_UP_HOVER_COLOR_2 = new Color(0xc8e8f8);
    //下半部的渐变
    public final static Color BACKGROUD_DOWN_HOVER_COLOR_1 = new Color(0xb8e0f8);
    public final static Color BACKGROUD_DOWN_HOVER_COLOR_2 = new Color(0xb0e0f8);

    //按下的状态
    /**
     * 外边框
     */
    public final static Color BORDER_OUTER_PRESS_COLOR = new Color(0x286088);
    /**
     * 内边框
     */
    public final static Color BORDER_INNER_PRESS_COLOR_1 = new Color(0x88a8b0);
    public final static Color BORDER_INNER_PRESS_COLOR_2 = new Color(0xb0c8e0);
    //上半部的渐变
    public final static Color BACKGROUD_UP_PRESS_COLOR = new Color(0xc0e0f0);
    //下半部的渐变
    public final static Color BACKGROUD_DOWN_PRESS_COLOR_1 = new Color(0xa8d8f0);
    public final static Color BACKGROUD_DOWN_PRESS_COLOR_2 = new Color(0xa0d0f0);

    //不可用状态
    /**
     * 外边框
     */
    public final static Color BORDER_OUTER_DISABLE_COLOR = new Color(0xa8b0b0);
    /**
     * 内边框
     */
    public final static Color BORDER_INNER_DISABLE_COLOR = new Color(0xf8f8f8);
    //背景色
    public final static Color BACKGROUD_DISABLE_COLOR = new Color(0xf0f0f0);

    //拥有焦点
    /**
     * 内边框
     */
    public final static Color BORDER_INNER_FOCUS_COLOR_1 = new Color(0x28d0f8);
    public final static Color BORDER_INNER_FOCUS_COLOR_2 = new Color(0x58d8f8);
    //上半部的渐变
    public final static Color BACKGROUD_UP_FOCUS_COLOR_1 = BACKGROUD_UP_HOVER_COLOR_1;
    public final static Color BACKGROUD_UP_FOCUS_COLOR_2 = BACKGROUD_UP_HOVER_COLOR_2;
    //下半部的渐变
    public final static Color BACKGROUD_DOWN_FOCUS_COLOR_1 = BACKGROUD_DOWN_HOVER_COLOR_1;
    public final static Color BACKGROUD_DOWN_FOCUS_COLOR_2 = new Color(0xa8e0f8);

	/**
	 * The same object serves every button, so it must hold no per-button fields; such state sits
	 * in each button's listeners and client properties.
	 */
	private final static RButtonUI rButtonUI = new RButtonUI();

	/**
	 * Swing's UI lookup calls this; the component argument is ignored.
	 */
	public static ComponentUI createUI(JComponent c) {
		return rButtonUI;
	}
	
	@Override
	public void installDefaults(AbstractButton button) {
		super.installDefaults(button);
		
		// One timer per installed button, ticking every 150 ms while running; 'forward' persists
		// between ticks but trans is reread from the property each tick, so a reset by a listener
		// takes effect on the next tick.
		final Timer timer = new Timer(150,new ActionListener() {
			private float trans;
			private boolean forward = true;
			@Override
			public void actionPerformed(ActionEvent e) {
				Object obj = button.getClientProperty(TRANS_KEY);
				if ((obj != null) && (obj instanceof Float)) {
					trans = (Float) obj; 
				}else{
					trans = 1.0f;
				}
				
				// Direction flips at the ends: starting from the default 1.0 it steps 0.9, 0.8 and
				// so on down to 0, then back up, so a full cycle takes roughly 20 ticks, about 3
				// seconds.
				if(trans <= 0.0f){
					forward = true;
				}else if(trans >= 1.0f){
					forward = false;
				}
				
				if(forward){
					trans += 0.1f;
				}else{
					trans -= 0.1f;
				}
				
                // Clamping keeps float rounding inside 0..1, the only range
                // AlphaComposite.getInstance accepts without throwing.
                if (trans < 0.0f) { 
                    trans = 0.0f; 
                }
                if (trans > 1.0f) { 
                    trans = 1.0f; 
                }

                button.putClientProperty(TRANS_KEY, new Float(trans));
                // Repaint so paint draws with the new alpha.
                button.repaint();
			}
		});
		timer.setRepeats(true);
		
		// Swing's border and focus ring are turned off because paint draws its own outline and
		// focus ring.
		button.setBorderPainted(false);
		button.setFocusPainted(false);
		
		button.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				// Hovering stops the pulse and resets to opaque; paint also uses full alpha on
				// rollover.
				timer.stop();
				button.putClientProperty(TRANS_KEY, new Float(1.0f));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				// Pulsing resumes on exit only if the button still has focus.
				if(button.hasFocus()){
					timer.start();
				}
			}
		});

		button.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				timer.start();
			}
			
			@Override
			public void focusLost(FocusEvent e) {
				// Resetting on focus loss makes the next focus gain start from full opacity.
				timer.stop();
				button.putClientProperty(TRANS_KEY, new Float(1.0f));
			}
		});
		
		// Only buttons with non-blank text at install time get the fixed 85x20 size; buttons
		// without text keep their computed size and are painted by the Windows UI.
		if((button.getText() != null) && (button.getText().trim().length()>0) ){
			button.setPreferredSize(DEFAULT_SIZE);
		} 
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		AbstractButton button = (AbstractButton) c;
		// 无文字的按钮使用Windows外观绘制
		if(button.getText() == null || button.getText().trim().length() == 0){
			// Buttons without text skip all custom drawing, including the base class's label pass.
			WindowsButtonUI.createUI(c).paint(g, c);
			return;
		}
		ButtonModel model = button.getModel();

		// When the content area is not filled, only the base class's label drawing below runs.
		if(button.isContentAreaFilled()){
			int h = c.getHeight();
			int w = c.getWidth();
			
			// A copy keeps clip, hints and composite changes off g, which super.paint reuses at
			// the end.
			Graphics2D g2d = (Graphics2D)g.create();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            //绘制按钮
			RoundRectangle2D.Float r2d = new RoundRectangle2D.Float(0, 0, w - 1, h - 1, 8, 8);
			Shape clip = g2d.getClip();
			// Fills are clipped to the 8-pixel-arc rounded shape so the rectangles below leave the
			// corners untouched.
			g2d.clip(r2d);
			
			if(model.isEnabled()){
				// Foreground is set on every paint, so any colour set elsewhere on an enabled
				// button is overwritten at the next repaint.
				button.setForeground(FOREGROUND_COLOR);
				boolean rollOver = model.isRollover();
				// Pressed counts only while the model is also armed, meaning the mouse is held
				// down over the button.
				boolean pressed = model.isPressed() && model.isArmed();
				boolean focused = button.hasFocus();

				//填充背景
				Paint gpUp = new GradientPaint(0, 0, 
						BACKGROUD_UP_NORMAL_COLOR_1, 
						0, h/2, BACKGROUD_UP_NORMAL_COLOR_2);
				Paint gpDown = new GradientPaint(0, h/2, 
						BACKGROUD_DOWN_NORMAL_COLOR_1, 
						0, h, BACKGROUD_DOWN_NORMAL_COLOR_2);
				Paint borderInner = BORDER_COLOR_INNER_NORMAL;
				Paint borderOuter = BORDER_COLOR_OUTER_NORMAL;
				
				// Focus paints the normal gradient opaque first, then sets the composite to the
				// pulsing alpha so the focus gradient filled later blends over it; at trans 0.5
				// the result is half normal, half focus colour.
				if(focused){
					//填充背景
					g2d.setPaint(gpUp);
					g2d.fillRect(0, 0, w, h/2);
					g2d.setPaint(gpDown);
					g2d.fillRect(0, h/2, w, h/2);
					
					//透明蒙板
					Object obj = button.getClientProperty(TRANS_KEY);
					float trans = 1.0f;
					if (obj != null && obj instanceof Float) {
						trans = (Float)obj;
					}
					g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, trans));
					//设置边框颜色
					borderInner = new GradientPaint(0, 1, 
							BORDER_INNER_FOCUS_COLOR_1, 
							0, h-3, BORDER_INNER_FOCUS_COLOR_2);
					borderOuter = BORDER_OUTER_HOVER_COLOR;
					//填充背景
					gpUp = new GradientPaint(0, h/2, 
							BACKGROUD_UP_FOCUS_COLOR_1, 
							0, h, BACKGROUD_UP_FOCUS_COLOR_2);
					gpDown = new GradientPaint(0, h/2, 
							BACKGROUD_DOWN_FOCUS_COLOR_1, 
							0, h, BACKGROUD_DOWN_FOCUS_COLOR_2);
				}
				// Later checks override earlier ones: pressed beats rollover beats focus, and both
				// reset alpha to 1 so those states never pulse.
				if(rollOver){
					g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
					//填充背景
					gpUp = new GradientPaint(0, h/2, 
							BACKGROUD_UP_HOVER_COLOR_1, 
							0, h, BACKGROUD_UP_HOVER_COLOR_2);
					gpDown = new GradientPaint(0, h/2, 
							BACKGROUD_DOWN_HOVER_COLOR_1, 
							0, h, BACKGROUD_DOWN_HOVER_COLOR_2);
					borderInner = BORDER_INNER_HOVER_COLOR;
					borderOuter = BORDER_OUTER_HOVER_COLOR;
				}
				if(pressed){
					g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
					borderOuter = BORDER_OUTER_PRESS_COLOR;
					borderInner = new GradientPaint(0, 1, 
							BORDER_INNER_PRESS_COLOR_1, 
							0, h-3, BORDER_INNER_PRESS_COLOR_2);

					gpDown = new GradientPaint(0, h/2, 
							BACKGROUD_DOWN_PRESS_COLOR_1, 
							0, h, BACKGROUD_DOWN_PRESS_COLOR_2);
					// A Color is itself a Paint, so the pressed top half is a flat colour rather
					// than a gradient.
					gpUp = BACKGROUD_UP_PRESS_COLOR;
				}
				
				//填充背景
				g2d.setPaint(gpUp);
				// The halves are filled separately, split at h/2: for h = 20, rows 0 to 9 take
				// gpUp and rows 10 to 19 take gpDown.
				g2d.fillRect(0, 0, w, h/2);
				g2d.setPaint(gpDown);
				g2d.fillRect(0, h/2, w, h/2);
				
				// Clip is restored and alpha reset before the borders, so outline strokes are not
				// cut off by the rounded clip and are never faded.
				g2d.setClip(clip);
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
				//画边框
				g2d.setPaint(borderOuter);
				g2d.drawRoundRect(0, 0, w - 1, h - 1, 8, 8);
				g2d.setPaint(borderInner);
				// The inner ring is inset one pixel with a smaller arc so it nests inside the
				// outer one.
				g2d.drawRoundRect(1, 1, w - 3, h - 3, 6, 6);
				// This square ring reuses borderInner, so on a focused, pressed button without
				// rollover it takes the pressed gradient.
				if(focused && !rollOver){
					//画内边框
			        g2d.drawRect(2, 2, w - 5, h - 5);
				}
			}else{
				//填充背景
				g2d.setPaint(BACKGROUD_DISABLE_COLOR);
				// Disabled buttons get one flat fill with no gradient, alpha or hover and press
				// variants.
				g2d.fillRect(0, 0, w, h);
				g2d.setClip(clip);

				//画边框
				g2d.setPaint(BORDER_OUTER_DISABLE_COLOR);
				g2d.drawRoundRect(0, 0, w - 1, h - 1, 8, 8);
				g2d.setPaint(BORDER_INNER_DISABLE_COLOR);
				g2d.drawRoundRect(1, 1, w - 3, h - 3, 6, 6);
				
				button.setForeground(FOREGROUND_COLOR_DISABLE);
			}
			// Only the copy is disposed; g stays usable for the base class.
			g2d.dispose();
		}
		// The base class draws text and icon with g after the background, so the label sits on
		// top.
		super.paint(g, c);
	}
}
