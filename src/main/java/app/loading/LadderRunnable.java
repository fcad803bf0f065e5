package app.loading;

/**
 * Runs after the ladder climb animation. It commits the new index, relays out the cell, and gives
 * another roll after a six.
 */
class LadderRunnable implements Runnable {
    final MoveLandingRunnable newName;

    LadderRunnable(MoveLandingRunnable halfLocalReference) {
        this.newName = halfLocalReference;
    }

    @Override
    public void run() {
        this.newName.token.index = SnakeGameScreen.getLadderEnd(newName.screen);
        System.out.println(" ladder found calling more than one");
        newName.screen.arrangeTokensOnCell(newName.token, true);

        if(SnakeGameScreen.getDiceValue(newName.screen)==6){
            newName.screen.passTurn(false);
        }else {
            newName.screen.passTurn(true);
        }


    }
}
