/*
 * vlMenu: the hideable columns of a table written by the table tags with HtmlDisplayProvider.
 * Every header cell "vlCol[column]" and body cell "vlCol[row][column]" is written hidden: the menu
 * shows the columns not hidden, lists the filtered ones beside the span "sp<id>" to show or hide
 * them, and exports the table with the hidden columns (title keys, comma separated).
 */
function vlMenu(id, items, numRows, spanId, hiddenColumns) {
	this.id = id;
	this.items = items;
	this.numRows = numRows;
	this.span = document.getElementById(spanId);
	this.hidden = hiddenColumns || [];
	this.div = null;
	for (var i = 0; i < items.length; i++) {
		this.show(i, !this.isHidden(items[i].key));
	}
}

vlMenu.prototype.isHidden = function(key) {
	for (var i = 0; i < this.hidden.length; i++) {
		if (this.hidden[i] == key) {
			return true;
		}
	}
	return false;
};

vlMenu.prototype.show = function(column, visible) {
	var display = visible ? '' : 'none';
	var cell = document.getElementById('vlCol[' + column + ']');
	if (cell) {
		cell.style.display = display;
	}
	for (var row = 0; row < this.numRows; row++) {
		cell = document.getElementById('vlCol[' + row + '][' + column + ']');
		if (cell) {
			cell.style.display = display;
		}
	}
};

vlMenu.prototype.setHidden = function(column, hide) {
	var key = this.items[column].key;
	var hidden = [];
	for (var i = 0; i < this.hidden.length; i++) {
		if (this.hidden[i] != key) {
			hidden.push(this.hidden[i]);
		}
	}
	if (hide) {
		hidden.push(key);
	}
	this.hidden = hidden;
	this.show(column, !hide);
};

vlMenu.prototype.toggle = function() {
	if (!this.div) {
		var menu = this;
		this.div = document.createElement('div');
		this.div.className = 'vlMenu';
		this.div.style.position = 'absolute';
		this.div.style.display = 'none';
		for (var i = 0; i < this.items.length; i++) {
			if (this.items[i].filtered) {
				var label = document.createElement('label');
				var box = document.createElement('input');
				box.type = 'checkbox';
				label.appendChild(box);
				box.checked = !this.isHidden(this.items[i].key);
				box.onclick = (function(column, box) {
					return function() {
						menu.setHidden(column, !box.checked);
					};
				})(i, box);
				label.appendChild(document.createTextNode(this.items[i].title));
				this.div.appendChild(label);
				this.div.appendChild(document.createElement('br'));
			}
		}
		this.span.appendChild(this.div);
	}
	this.div.style.display = this.div.style.display == 'none' ? '' : 'none';
};

vlMenu.prototype.doExport = function(action, params, target, stamp) {
	var form = document.createElement('form');
	form.method = 'post';
	form.action = action;
	form.target = target;
	form.id = 'vlExport' + this.id + '_' + stamp;
	params.hiddenColumns = this.hidden.join(',');
	for (var name in params) {
		var input = document.createElement('input');
		input.type = 'hidden';
		input.name = name;
		input.value = params[name];
		form.appendChild(input);
	}
	document.body.appendChild(form);
	form.submit();
	document.body.removeChild(form);
};
