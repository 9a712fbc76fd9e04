/*
 * Shows a timed arithmetic question and scores the player's reply against the game screen's world
 * controller. The public operands, operator and expected answer must be set before show(), which
 * builds the stage from them and arms the countdown. The first render() after that schedules a
 * once-per-second task that counts down on the counter label. Both the Enter button and the
 * countdown reaching zero go through HandleAnswer, which stops the timer, adds score or takes a
 * life, and switches back to the game screen. hide() disposes what show() created, so each visit
 * builds the UI again.
 */
package com.dorvetix.candybaby.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorvetix.candybaby.game.Assets;
import com.dorvetix.candybaby.util.AudioManager;

public class QuestionScreen extends AbstractGameScreen {
	
	private static final String TAG = QuestionScreen.class.getName();

	private Stage stage;
	private Skin skinFlappyFart;
	private Skin skinLibgdx;
	
	// MENU
	private Image imgBackground;
	private Button btnMenuPlay;
	private Button btnMenuOptions;
	
	private TextField textAnswer;
	private TextButton neg, zero, one, two, three, four, five, six, seven, eight, nine, del, submit;
	private Table table;
	private Label counter;
	/**
	 * Set by show() and cleared by the first render() that sees it, so the countdown task is
	 * scheduled once per show rather than once per frame.
	 */
	private boolean timerIsOn = false;
	private ShapeRenderer render;
	
	/**
	 * Read only in show() to build the question text. The operands are never evaluated here, so
	 * iAnswer alone decides the result and must agree with what is displayed.
	 */
	public int iNumber1, iNumber2, iAnswer;
	public String sOperator;
	
	public QuestionScreen (DirectedGame game) {
		super(game);
	}
	
	@Override
	public void render (float deltaTime) {
		// Clear screen
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
		// Render Menu GUI
		stage.act(deltaTime);
		stage.draw();
		
		// Scheduling happens after the first draw, so the question is already on screen when the
		// countdown starts.
		if(timerIsOn){
			timerIsOn = false;
			
			// Count down once per second; time out with an empty answer at zero
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					String sValue = counter.getText().toString();
					// The label text is the only countdown state; it only ever holds integers
					// written by this task or by show(), so parsing it succeeds.
					int iCounter = Integer.valueOf(sValue);
					iCounter--;
					String sCounter = String.valueOf(iCounter);
					counter.setText(sCounter);
					// With a delay of 0 the first run fires at once, so 15 becomes 14 immediately
					// and reaches 0 about 14 seconds later, when HandleAnswer("") times the
					// question out.
					if(iCounter == 0)
						HandleAnswer("");
				}
			}, 0, 1); 
		}
	}
	
	private void HandleAnswer(String textInput){
		Gdx.input.setOnscreenKeyboardVisible(false);
		// Clears every task on the default Timer instance, which stops the countdown so it cannot
		// call HandleAnswer again after the screen changes. Any other task scheduled on that
		// instance is dropped as well.
		Timer.instance().clear();
		
		// Anything that fails to parse, including the empty timeout answer, or a stray "-" as in
		// "3-", is scored as one more than iAnswer, so it never wins.
		int iUserAnswer = iAnswer + 1;
		try{ // fails if user did not enter an integer
			iUserAnswer = Integer.valueOf(textInput);
		}catch(NumberFormatException nfe){
			// Not a number: the answer stays wrong
		}
		
		if(iUserAnswer == iAnswer){  // WIN!
			// scoreVisual is set equal to score, so the displayed score jumps straight to the new
			// value instead of counting up to it.
			game.gameScreen.worldController.score += 300;
			game.gameScreen.worldController.scoreVisual = game.gameScreen.worldController.score;
			AudioManager.instance.play(Assets.instance.sounds.pickupFeather);
			AudioManager.instance.play(Assets.instance.sounds.pickupFeather);
			
		}
		else{ // FAILED
			// Both the displayed and the actual lives drop by one; nothing here checks whether
			// lives reached zero.
			game.gameScreen.worldController.livesVisual -= 1;
			game.gameScreen.worldController.lives -= 1;
			AudioManager.instance.play(Assets.instance.sounds.liveLost);
		}
		// Hands input handling back through the game before returning to the game screen.
		game.setInputProcess();
		game.setScreen(game.gameScreen);
	}
	
	@Override
	public void resize (int width, int height) {
		// Passing false leaves the camera where it is; the StretchViewport scales its fixed 800 by
		// 480 world to any window size.
		stage.getViewport().update(width, height, false);
	}

	@Override
	public void show () {
		Gdx.input.setCatchBackKey(false);
		Gdx.input.setOnscreenKeyboardVisible(false);
		// Setup GUI skinFlappyFart
		skinFlappyFart = new Skin(
				Gdx.files.internal("candybaby-ui.json"),
				new TextureAtlas("candybaby-ui.pack"));
		skinLibgdx = new Skin(
			Gdx.files.internal("uiskin.json"),
			new TextureAtlas("uiskin.atlas"));
		
		// All layout below is in this 800 by 480 virtual space.
		stage = new Stage(new StretchViewport(800f, 480f));
		
		table = new Table(skinFlappyFart);
        table.setFillParent(true);
        
        Label title = new Label("DO THE MATHS:", skinLibgdx);
        title.setFontScale(2);
        
        // This text doubles as the countdown value that the timer task parses, so it must stay a
        // plain integer.
        counter = new Label("15", skinLibgdx);
        counter.setFontScale(3);
        
        String sQuestion= "";
        sQuestion += Integer.toString(iNumber1);
        sQuestion += " ";
        sQuestion += sOperator;
        sQuestion += " ";
        sQuestion += Integer.toString(iNumber2);
        sQuestion += " = ";
        Label labelQuestion = new Label(sQuestion , skinLibgdx);
        labelQuestion.setFontScale(2);
        labelQuestion.setAlignment(Align.top);
        
        textAnswer = new TextField("" , skinLibgdx);
        // Limits typed input to three characters.
        textAnswer.setMaxLength(3);
        
        submit = new TextButton("Enter", skinLibgdx);
        submit.addListener(new ClickListener(){  // Submit
    		
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            	// The raw field text goes to HandleAnswer, so an empty field or a misplaced minus
            	// counts as a wrong answer.
            	HandleAnswer(textAnswer.getText());
            }
    	});
        
        initKeypad();
        
        // The row height is 1.5 times the submit button's current height. Each of the three
        // columns is 250 wide with 5 padding on each side, so a row takes 3 × 260 = 780 of the 800
        // virtual pixels.
        float fHeight = submit.getHeight() * 1.5f;
        float fWidth = 250f;
        //row1
        table.add(counter).pad(5);	
        
        // row2
        table.row();
        table.add(title).pad(5);
        table.add(labelQuestion).width(fWidth).pad(5);
        table.add(textAnswer).width(fWidth).fill(true).pad(5);
        
        // row3
        table.row().height(fHeight);
        table.add(one).width(fWidth).height(fHeight).pad(5);
        table.add(two).width(fWidth).height(fHeight).pad(5);
        table.add(three).width(fWidth).height(fHeight).pad(5);
        
        
        // row4
        table.row().height(fHeight);
        table.add(four).width(fWidth).height(fHeight).pad(5);
        table.add(five).width(fWidth).height(fHeight).pad(5);
        table.add(six).width(fWidth).height(fHeight).pad(5);
        
        // row5
        table.row();
        table.add(seven).width(fWidth).height(fHeight).pad(5);
        table.add(eight).width(fWidth).height(fHeight).pad(5);
        table.add(nine).width(fWidth).height(fHeight).pad(5);
        
        // row6
        table.row();
        table.add(neg).width(fWidth).height(fHeight).pad(5);
        table.add(zero).width(fWidth).height(fHeight).pad(5);
        table.add(del).width(fWidth).height(fHeight).pad(5);
        
        // row7
        table.row();
        // Two empty cells push submit into the third column, under Del.
        table.add();
        table.add();
        table.add(submit).width(fWidth).height(fHeight).pad(5);
        
        
    	Gdx.input.setOnscreenKeyboardVisible(false);
	    stage.addActor(table);
	    // timerIsOn is set only once the stage holds the table, so the countdown starts on the
	    // next render with the UI complete.
	    stage.setKeyboardFocus(submit); 
	    timerIsOn = true;
	    // The stage becomes the input processor so the keypad and Enter receive touches.
	    Gdx.input.setInputProcessor(stage);
	}
	
	/**
	 * Builds the on-screen keypad. Each digit and the minus button append their character to
	 * textAnswer, so the field reads in press order. skinLibgdx must already be loaded, and the
	 * listeners read textAnswer when pressed.
	 */
	private void initKeypad(){
	    neg = new TextButton("-", skinLibgdx);
	    neg.addListener(new ClickListener(){  
		
	        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	        	// The minus is appended wherever the press falls, so "3-" is possible;
	        	// HandleAnswer scores that as wrong.
	        	String sUpdate = textAnswer.getText()  + "-";
	            textAnswer.setText(sUpdate);
	            // Moving the cursor to the end keeps the caret after the newly added character.
	            textAnswer.setCursorPosition(sUpdate.length());
	            // Calling the superclass keeps ClickListener's pressed and over state in step with
	            // the touch.
	            super.touchUp(event, x, y, pointer, button);
	        }
		});
	    
	    zero = new TextButton("0", skinLibgdx);
	    zero.addListener(new ClickListener(){  
		
	        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	        	String sUpdate = textAnswer.getText()  + "0";
	            textAnswer.setText(sUpdate);
	            textAnswer.setCursorPosition(sUpdate.length());
	            super.touchUp(event, x, y, pointer, button);
	        }
		});
	    one = new TextButton("1", skinLibgdx);
	    one.addListener(new ClickListener(){  
	    		
	        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	        	String sUpdate = textAnswer.getText()  + "1";
	            textAnswer.setText(sUpdate);
	            textAnswer.setCursorPosition(sUpdate.length());
	            super.touchUp(event, x, y, pointer, button);
	        }
		});
	    
	    two = new TextButton("2", skinLibgdx);
	    two.addListener(new ClickListener(){  
	    		
	        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	        	String sUpdate = textAnswer.getText()  + "2";
	            textAnswer.setText(sUpdate);
	            textAnswer.setCursorPosition(sUpdate.length());
	            super.touchUp(event, x, y, pointer, button);
	        }
		});
	    
	    three = new TextButton("3", skinLibgdx);
	    three.addListener(new ClickListener(){  
	    		
	        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	        	String sUpdate = textAnswer.getText()  + "3";
	            textAnswer.setText(sUpdate);
	            textAnswer.setCursorPosition(sUpdate.length());
	            super.touchUp(event, x, y, pointer, button);
	        }
		});
	    
	    four = new TextButton("4", skinLibgdx);
	    four.addListener(new ClickListener(){  
	    		
	        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	        	String sUpdate = textAnswer.getText()  + "4";
	            textAnswer.setText(sUpdate);
	            textAnswer.setCursorPosition(sUpdate.length());
	            super.touchUp(event, x, y, pointer, button);
	        }
		});
	    
	    five = new TextButton("5", skinLibgdx);
	    five.addListener(new ClickListener(){  
	    		
	        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	        	String sUpdate = textAnswer.getText()  + "5";
	            textAnswer.setText(sUpdate);
	            textAnswer.setCursorPosition(sUpdate.length());
	            super.touchUp(event, x, y, pointer, button);
	        }
		});
	    
	    six = new TextButton("6", skinLibgdx);
	    six.addListener(new ClickListener(){  
	    		
	        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	        	String sUpdate = textAnswer.getText()  + "6";
	            textAnswer.setText(sUpdate);
	            textAnswer.setCursorPosition(sUpdate.length());
	            super.touchUp(event, x, y, pointer, button);
	        }
		});
	    
	    seven = new TextButton("7", skinLibgdx);
	    seven.addListener(new ClickListener(){  
	    		
	        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	        
	        	String sUpdate = textAnswer.getText()  + "7";
	            textAnswer.setText(sUpdate);
	            textAnswer.setCursorPosition(sUpdate.length());
	            super.touchUp(event, x, y, pointer, button);
	        }
		});
	    
	    eight = new TextButton("8", skinLibgdx);
	    eight.addListener(new ClickListener(){  
	    		
	        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	        	 	
	        	String sUpdate = textAnswer.getText()  + "8";
	            textAnswer.setText(sUpdate);
	            textAnswer.setCursorPosition(sUpdate.length());
	            super.touchUp(event, x, y, pointer, button);
	        }
		});
	    
	    nine = new TextButton("9", skinLibgdx);
	    nine.addListener(new ClickListener(){  
	    		
	        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	       
	        	String sUpdate = textAnswer.getText()  + "9";
	            textAnswer.setText(sUpdate);
	            textAnswer.setCursorPosition(sUpdate.length());
	            super.touchUp(event, x, y, pointer, button);
	        }
		});
	    
	    del = new TextButton("Del", skinLibgdx);
	    del.addListener(new ClickListener(){  
	    	public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	    		
	        	String sUpdate = textAnswer.getText();
	        	// On an empty field Del changes nothing, so substring never gets a negative end
	        	// index.
	        	if(sUpdate.length() > 0){        	
	            
	        	sUpdate = textAnswer.getText().substring(0,textAnswer.getText().length() - 1);
	            textAnswer.setText(sUpdate);
	            textAnswer.setCursorPosition(sUpdate.length());
	        	}
	        	
	        	super.touchUp(event, x, y, pointer, button);
	        }
		});
	}

	@Override
	public void hide () {
		// These three objects are created anew in each show(), so disposing them here pairs every
		// show with its own cleanup.
		stage.dispose();
		skinFlappyFart.dispose();
		skinLibgdx.dispose();
	}

	@Override
	public void pause () {
	}

	@Override
	public InputProcessor getInputProcessor () {
		// Returns the same stage that show() installs as the input processor.
		return stage;
	}
}
