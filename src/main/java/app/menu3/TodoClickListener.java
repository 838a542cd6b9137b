package app.menu3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

public final class TodoClickListener implements View.OnClickListener {
    
    public final ListItemHolder owner;

    public TodoClickListener(ListItemHolder listItemHolder) {
        this.owner = listItemHolder;
    }

    
    @Override
    public void onClick(View view) {
        Context context = owner.activity;
        Intent intent = new Intent(context, TodoDetailActivity.class);
        // The cast selects the String overload of putExtra, since a bare null would be ambiguous
        // between overloads.
        intent.putExtra("todo", (String) null);
        context.startActivity(intent);
    }
}
